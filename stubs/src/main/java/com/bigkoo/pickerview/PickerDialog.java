/*
 * Part of the stand-ins for Android-PickerView (com.bigkoo.pickerview), which is not served here: the bottom
 * dialog with a title bar (cancel, title, confirm) over a divider, in which both pickers show their wheels.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class PickerDialog {

	private Dialog dialog;

	/** the dialog, made on the first show */
	protected abstract Dialog createDialog();

	public void show() {
		if (dialog == null) {
			dialog = createDialog();
		}
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	protected static Dialog newDialog(Context ctx) {
		Dialog d = new Dialog(ctx);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return d;
	}

	/** the dialog's content column: the bar with cancel, title and confirm, then the divider; the wheels go below */
	protected static LinearLayout frame(Context ctx, TextView cancel, TextView title, TextView confirm, int dividerColor) {
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(ctx);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);

		View divider = new View(ctx);
		divider.setBackgroundColor(dividerColor);
		root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return root;
	}

	/** sets the content and places the dialog at the bottom, full width */
	protected static void atBottom(Dialog d, View root) {
		d.setContentView(root);
		if (d.getWindow() != null) {
			d.getWindow().setGravity(Gravity.BOTTOM);
			d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/** a bar label: the content size up to 18sp (16sp when unset), centred and padded */
	protected static TextView label(Context ctx, String text, int contentSize) {
		TextView t = new TextView(ctx);
		t.setText(text);
		t.setTextSize(contentSize > 0 ? Math.min(contentSize, 18) : 16);
		t.setGravity(Gravity.CENTER);
		int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
		t.setPadding(pad, pad, pad, pad);
		return t;
	}
}
