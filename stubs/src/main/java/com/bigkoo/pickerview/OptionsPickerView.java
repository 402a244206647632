/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which is not served
 * here. Only the members the app calls: a dialog with a title bar (cancel, title, confirm) over two
 * linked wheels (the platform's NumberPicker); the second wheel lists the options of the first
 * wheel's choice. An option shows IPickerViewData.getPickerViewText(), else toString(). Confirm
 * hands the chosen positions to OnOptionsSelectListener (the third position is always 0) and
 * closes the dialog; cancel only closes it.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener selectListener;
		private int option1;
		private int option2;
		private String titleText = "";
		private int dividerColor = Color.LTGRAY;
		private int textColorCenter = Color.BLACK;
		private int contentTextSize = 18;

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.selectListener = listener;
		}

		public Builder setSelectOptions(int option1, int option2) {
			this.option1 = option1;
			this.option2 = option2;
			return this;
		}

		public Builder setTitleText(String text) {
			this.titleText = text;
			return this;
		}

		/**
		 * Here the colour goes only to the line under the title bar; in the library it colours the
		 * wheels' divider lines.
		 */
		public Builder setDividerColor(int color) {
			this.dividerColor = color;
			return this;
		}

		/**
		 * Here this colours only the title; in the library it is the text colour of the selected
		 * wheel item.
		 */
		public Builder setTextColorCenter(int color) {
			this.textColorCenter = color;
			return this;
		}

		/**
		 * Here the size, capped at 18 by label, goes only to cancel, title and confirm, and the
		 * wheels keep the platform size; the library sizes the wheel items with it.
		 */
		public Builder setContentTextSize(int size) {
			this.contentTextSize = size;
			return this;
		}

		public <T> OptionsPickerView<T> build() {
			return new OptionsPickerView<T>(this);
		}
	}

	private final Builder b;

	private List<T> options1Items;

	private List<? extends List<T>> options2Items;

	private NumberPicker wheel1;

	private NumberPicker wheel2;

	private OptionsPickerView(Builder builder) {
		this.b = builder;
	}

	/**
	 * Only stores the lists, unlike the library, which fills the wheels at once; here they are
	 * filled when the dialog is built on the first show.
	 */
	public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
	}

	@Override
	protected Dialog createDialog() {
		final Context ctx = b.context;
		final Dialog d = newDialog(ctx);

		TextView cancel = label(ctx, "取消", b.contentTextSize);
		TextView title = label(ctx, b.titleText, b.contentTextSize);
		title.setTextColor(b.textColorCenter);
		TextView confirm = label(ctx, "确定", b.contentTextSize);
		LinearLayout root = frame(ctx, cancel, title, confirm, b.dividerColor);

		LinearLayout wheels = new LinearLayout(ctx);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheel1 = new NumberPicker(ctx);
		wheel2 = new NumberPicker(ctx);
		wheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels);

		fill(wheel1, options1Items, b.option1);
		fillSecond(wheel1.getValue(), b.option2);
		wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fillSecond(newVal, 0);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (b.selectListener != null) {
					b.selectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
				}
			}
		});
		atBottom(d, root);
		return d;
	}

	private void fillSecond(int option1, int selected) {
		List<T> items = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
		fill(wheel2, items, selected);
	}

	private void fill(NumberPicker wheel, List<T> items, int selected) {
		int n = items == null ? 0 : items.size();
		String[] names = new String[Math.max(n, 1)];
		names[0] = "";
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
		}
		// the range must shrink before the shorter list of names is set
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(names.length - 1);
		wheel.setDisplayedValues(names);
		wheel.setValue(selected >= 0 && selected < names.length ? selected : 0);
		wheel.setEnabled(n > 0);
	}
}
