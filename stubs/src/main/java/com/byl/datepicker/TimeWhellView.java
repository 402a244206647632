/*
 * Stand-in for the byl date-and-time wheel (com.byl.datepicker.TimeWhellView), which is not served here. Only the
 * members the app calls: the date wheel of DateWheelView with the platform's TimePicker under it. Confirm writes the
 * chosen moment into the given TextView as "yyyy-MM-dd HH:mm" with the month one ahead (December as 01), the form
 * its caller (CarBusinesDialogActivity) reads back, and calls Click.onClick.
 */
package com.byl.datepicker;

import java.util.Calendar;
import java.util.Locale;

import android.content.Context;
import android.widget.TimePicker;

public class TimeWhellView extends DateWheelView {

	private final TimePicker time;

	public TimeWhellView(Context context, Calendar minDate, Calendar maxDate) {
		super(context, minDate, maxDate);
		time = new TimePicker(context);
		time.setIs24HourView(true);
		if (minDate != null) {
			time.setHour(minDate.get(Calendar.HOUR_OF_DAY));
			time.setMinute(minDate.get(Calendar.MINUTE));
		}
		addView(time);
	}

	@Override
	protected String chosenText() {
		return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", picker.getYear(), (picker.getMonth() + 1) % 12 + 1,
				picker.getDayOfMonth(), time.getHour(), time.getMinute());
	}
}
