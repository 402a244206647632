/*
 * Shows a full-width bottom sheet with take-photo, pick-from-album and cancel entries, all wired
 * to one click listener. The last dialog built is kept in a static field, so the three helper
 * methods act only on the dialog from the most recent showAlterSelect call and do nothing before
 * the first one.
 */
package com.nortalor.insbuycpic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nortalor.insbuycpic.R;

/**
 * 弹窗Util
 */
public class DialogAlterSelectUtil {
    public static AlertDialog choseDialog;
    public static AlertDialog.Builder builder;

    public static void showAlterSelect(Activity activity, View.OnClickListener listener) {
        builder = new AlertDialog.Builder(activity);
        // The dialog is shown before its window attributes and content view are set, so the size,
        // position and layout are applied to an already shown window.
        choseDialog = builder.create();
        choseDialog.setCancelable(true);
        choseDialog.show();
        View v_dialog = activity.getLayoutInflater().inflate(
                R.layout.dialog_select_photo, null);
        WindowManager.LayoutParams layoutParams = choseDialog.getWindow().getAttributes();
        // The width is the full display width in pixels, so the sheet spans edge to edge, and it
        // is pinned to the bottom.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;//改变screenWidth
        layoutParams.gravity = Gravity.BOTTOM;//改变位置
        choseDialog.getWindow().setAttributes(layoutParams);
        choseDialog.setContentView(v_dialog);
        // Slides the content in from three times dimension_40 below its resting place up to 0,
        // with 300 passed as the animation length.
        AnimUtil.translationYAnim(v_dialog, 300, activity.getResources().getDimension(R.dimen.dimension_40) * 3, 0);
        View v_take_phone = v_dialog.findViewById(R.id.tv_take_photo);
        // All three entries share one listener, so the caller must tell them apart by view id
        // (tv_take_photo, tv_select_from_photo, tv_cancle).
        v_take_phone.setOnClickListener(listener);
        View v_select_from_photo = v_dialog.findViewById(R.id.tv_select_from_photo);
        v_select_from_photo.setOnClickListener(listener);
        View v_cancle = v_dialog.findViewById(R.id.tv_cancle);
        v_cancle.setOnClickListener(listener);
    }

    public static void dialogDismiss() {
        if (null != choseDialog)
            choseDialog.dismiss();
    }

    public static void dialogOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (null != choseDialog)
            choseDialog.setOnDismissListener(onDismissListener);
    }

    public static void dialogOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (null != choseDialog)
            choseDialog.setOnCancelListener(onCancelListener);
    }

}
