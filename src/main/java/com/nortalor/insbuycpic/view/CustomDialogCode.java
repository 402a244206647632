/*
 * Builds a code-entry dialog in code, with no layout file: the Builder collects a hint, button
 * labels and listeners, and create() assembles a white vertical panel holding a fixed title, a
 * single-line text field and a right-aligned button row. The Builder keeps the EditText it
 * created, so getCheckCode only returns input after create() has run, and a second create() makes
 * it read the new dialog's field. A button with a listener passes the click on and leaves closing
 * to that listener; a button without one dismisses the dialog itself.
 */
package com.nortalor.insbuycpic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;

/**
 * 输入验证码的对话框。按钮不自动关闭对话框，由回调决定（例如验证码为空时保持打开）
 */
public class CustomDialogCode extends Dialog {

	public CustomDialogCode(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;

		private String textHint;

		private String positiveText;

		private String negativeText;

		private DialogInterface.OnClickListener positiveListener;

		private DialogInterface.OnClickListener negativeListener;

		/**
		 * Assigned in create(); it is null before that, which is why getCheckCode checks it.
		 */
		private EditText editCode;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTextHint(String hint) {
			this.textHint = hint;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 输入的验证码（原样，区分大小写），对话框未创建时为空串
		 */
		public String getCheckCode() {
			// Surrounding whitespace is trimmed, so input of only spaces gives the same empty
			// string as a dialog that was never built.
			return editCode == null ? "" : editCode.getText().toString().trim();
		}

		public CustomDialogCode create() {
			final CustomDialogCode dialog = new CustomDialogCode(context);
			// Has to run before setContentView below, because window features cannot be requested
			// once content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Converts 16 dp to pixels and truncates the fraction: density 2.0 gives 32 px,
			// density 1.33 gives 21.28, stored as 21.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setPadding(pad, pad, pad, pad);

			TextView title = new TextView(context);
			title.setText("验证码");
			title.setTextSize(18);
			title.setTextColor(context.getResources().getColor(R.color.color_black));
			root.addView(title);

			editCode = new EditText(context);
			editCode.setHint(textHint);
			editCode.setSingleLine(true);
			// The visible-password variation keeps the typed code readable instead of masking it.
			editCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			root.addView(editCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			buttons.setGravity(Gravity.END);
			// A button is added only when its label was set. The negative one is added first, so
			// when both exist it sits to the left of the positive one.
			if (negativeText != null) {
				Button negative = new Button(context);
				negative.setText(negativeText);
				negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With a listener the dialog stays open unless the listener dismisses it;
						// the listener receives this dialog and BUTTON_NEGATIVE.
						if (negativeListener != null) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
				buttons.addView(negative);
			}
			if (positiveText != null) {
				Button positive = new Button(context);
				positive.setText(positiveText);
				positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same rule as the negative button, with BUTTON_POSITIVE; this lets a
						// listener keep the dialog open after rejecting the entered code.
						if (positiveListener != null) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
				buttons.addView(positive);
			}
			root.addView(buttons);
			dialog.setContentView(root);
			// Outside touches are ignored, but the back key can still cancel, because cancelable
			// keeps its default.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
