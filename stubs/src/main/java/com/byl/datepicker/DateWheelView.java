/*
 * Stand-in for the byl date wheel (com.byl.datepicker.DateWheelView), which is not served here. Only
 * the members the app calls: a view holding the platform's spinner DatePicker, bounded by the given
 * earliest and latest dates, with cancel and confirm buttons. showDateDialog shows it in a dialog at
 * the bottom of the screen. Confirm writes the chosen date as yyyy-MM-dd into the given TextView and
 * calls Click.onClick (the caller closes the dialog); cancel closes the dialog and calls
 * Click.onCancel.
 */
package com.byl.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateWheelView extends LinearLayout {

	public interface Click {
		void onClick(View v);

		void onCancel(View v);
	}

	protected final DatePicker picker;

	private final TextView cancel;

	private final TextView confirm;

	private Click click;

	public DateWheelView(Context context, Calendar minDate, Calendar maxDate) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		cancel = button(context, "取消");
		confirm = button(context, "确定");
		bar.addView(cancel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(confirm, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		addView(bar);
		picker = new DatePicker(context);
		picker.setCalendarViewShown(false);
		if (minDate != null) {
			picker.setMinDate(minDate.getTimeInMillis());
		}
		if (maxDate != null) {
			picker.setMaxDate(maxDate.getTimeInMillis());
		}
		addView(picker);
	}

	public void setClick(Click click) {
		this.click = click;
	}

	public Dialog showDateDialog(final TextView target, Date date) {
		Calendar c = Calendar.getInstance();
		if (date != null) {
			c.setTime(date);
		}
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		dialog.setContentView(this);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				target.setText(chosenText());
				if (click != null) {
					click.onClick(v);
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (click != null) {
					click.onCancel(v);
				}
			}
		});
		if (dialog.getWindow() != null) {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
		return dialog;
	}

	/** the chosen date as yyyy-MM-dd */
	protected String chosenText() {
		Calendar chosen = Calendar.getInstance();
		chosen.clear();
		chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(chosen.getTime());
	}

	private static TextView button(Context ctx, String text) {
		TextView t = new TextView(ctx);
		t.setText(text);
		t.setTextSize(16);
		t.setGravity(Gravity.CENTER);
		int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
		t.setPadding(pad, pad, pad, pad);
		t.setTextColor(0xFF1E88E5);
		return t;
	}
}
