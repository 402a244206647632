/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which is not served here.
 * Only the members the app calls: a dialog with a title bar (cancel, title, confirm) over the
 * platform's spinner DatePicker, and a TimePicker when the type asks for hours or minutes. Confirm
 * hands the chosen date to OnTimeSelectListener, cancel calls OnTimeCancelListener, a tap on the
 * title calls OnTitleClickListener; each closes the dialog.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds its dialog on the first show from the Builder's settings, using the platform DatePicker
 * and TimePicker where Android-PickerView draws its own wheels. As a result, setLabel has no
 * effect, and the content size reaches only the bar labels, not the columns.
 */
public class TimePickerView extends PickerDialog {

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	public interface OnTimeCancelListener {
		void onCancelSelect();
	}

	public interface OnTitleClickListener {
		void onTitleClick();
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener selectListener;
		private OnTimeCancelListener cancelListener;
		private OnTitleClickListener titleListener;
		private boolean[] type = new boolean[]{true, true, true, true, true, true};
		private int dividerColor = Color.LTGRAY;
		private int contentSize = 18;
		private Calendar date;
		private Calendar start;
		private Calendar end;
		private boolean outSideCancelable = true;
		private String titleText = "";

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.selectListener = listener;
		}

		public Builder(Context context, OnTimeSelectListener listener, OnTimeCancelListener cancelListener) {
			this(context, listener);
			this.cancelListener = cancelListener;
		}

		public Builder setType(boolean[] type) {
			this.type = type;
			return this;
		}

		/** unit labels after each column; the platform pickers show their own */
		public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
			return this;
		}

		public Builder setDividerColor(int color) {
			this.dividerColor = color;
			return this;
		}

		public Builder setContentSize(int size) {
			this.contentSize = size;
			return this;
		}

		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		public Builder setRangDate(Calendar start, Calendar end) {
			this.start = start;
			this.end = end;
			return this;
		}

		public Builder setOutSideCancelable(boolean cancelable) {
			this.outSideCancelable = cancelable;
			return this;
		}

		public Builder setTitleText(String text) {
			this.titleText = text;
			return this;
		}

		public Builder setTitleClick(OnTitleClickListener listener) {
			this.titleListener = listener;
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}

	private final Builder b;

	private DatePicker datePicker;

	private TimePicker timePicker;

	private TimePickerView(Builder builder) {
		this.b = builder;
	}

	@Override
	protected Dialog createDialog() {
		final Context ctx = b.context;
		final Dialog d = newDialog(ctx);
		d.setCanceledOnTouchOutside(b.outSideCancelable);
		d.setCancelable(b.outSideCancelable);

		TextView cancel = button(ctx, "取消");
		TextView title = button(ctx, b.titleText);
		title.setTextColor(Color.BLACK);
		TextView confirm = button(ctx, "确定");
		LinearLayout root = frame(ctx, cancel, title, confirm, b.dividerColor);

		Calendar init = b.date != null ? b.date : Calendar.getInstance();
		boolean wantDate = b.type.length < 3 || b.type[0] || b.type[1] || b.type[2];
		// The sixth flag, seconds, is never read, so no seconds column is shown and the returned
		// date always has zero seconds, unlike Android-PickerView, which can show and return
		// seconds.
		boolean wantTime = b.type.length > 4 && (b.type[3] || b.type[4]);
		if (wantDate) {
			datePicker = new DatePicker(ctx);
			datePicker.setCalendarViewShown(false);
			if (b.start != null) {
				datePicker.setMinDate(b.start.getTimeInMillis());
			}
			if (b.end != null) {
				datePicker.setMaxDate(b.end.getTimeInMillis());
			}
			datePicker.updateDate(init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
			root.addView(datePicker);
		}
		if (wantTime) {
			timePicker = new TimePicker(ctx);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(init.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(init.get(Calendar.MINUTE));
			root.addView(timePicker);
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (b.cancelListener != null) {
					b.cancelListener.onCancelSelect();
				}
			}
		});
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (b.titleListener != null) {
					b.titleListener.onTitleClick();
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (b.selectListener != null) {
					b.selectListener.onTimeSelect(selected().getTime(), v);
				}
			}
		});
		atBottom(d, root);
		return d;
	}

	private Calendar selected() {
		Calendar c = Calendar.getInstance();
		c.clear();
		Calendar init = b.date != null ? b.date : Calendar.getInstance();
		if (datePicker != null) {
			c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		} else {
			c.set(init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
		}
		if (timePicker != null) {
			c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
			c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		}
		return c;
	}

	private TextView button(Context ctx, String text) {
		TextView t = label(ctx, text, b.contentSize);
		t.setTextColor(0xFF1E88E5);
		return t;
	}
}
