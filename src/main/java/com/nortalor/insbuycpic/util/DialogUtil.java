/*
 * Wraps MaterialDialog creation behind one shared instance that holds the Activity and
 * outside-touch flag from the latest getInstance call, plus the last dialog built. The instance
 * showDialog overloads only build and return a dialog, and the caller must call show() on it. Only
 * the static showDialog shows its dialog itself. dissMissDialog closes whichever dialog was built
 * most recently, by any caller.
 */
package com.nortalor.insbuycpic.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Dialog弹出框的封装(MaterialDialog)
 */
public class DialogUtil {

    /**
     * 单例模式成员变量
     */
    private static DialogUtil instance = null;

    /**
     * 当前MaterialDialog
     */
    public MaterialDialog materialDialog = null;

    /**
     * 当前弹出MaterialDialog的Activity
     */
    private static Activity mActivity = null;

    /**
     * 是否点击框外部关闭
     */
    private static boolean isCancel;

    public static DialogUtil getInstance(Activity activity) {
        // Without a flag, dialogs built afterwards can be closed by touching outside them.
        return getInstance(activity, true);
    }

    /**
     * 获取实例(单例模式)
     *
     * @param activity
     * @return
     */
    public static DialogUtil getInstance(Activity activity, boolean isCancel) {
        if (instance == null) {
            instance = new DialogUtil();
        }
        // These statics are overwritten on every call, even when the instance already exists. Any
        // dialog built afterwards uses the latest caller's Activity and flag.
        mActivity = activity;
        DialogUtil.isCancel = isCancel;
        return instance;
    }

    /**
     * 弹出框 无按钮
     *
     * @param view 视图View
     * @return MaterialDialog
     */
    public MaterialDialog showDialog(View view) {
        // Each overload replaces materialDialog, so an earlier dialog can no longer be closed
        // through dissMissDialog.
        materialDialog = new MaterialDialog(mActivity)
                .setView(view)
                .setCanceledOnTouchOutside(isCancel);
        return materialDialog;
    }

    /**
     * 弹出框 无按钮
     *
     * @param title   标题
     * @param content 内容
     * @return MaterialDialog
     */
    public MaterialDialog showDialog(String title, String content) {
        materialDialog = new MaterialDialog(mActivity)
                .setMessage(content)
                .setTitle(title)
                .setCanceledOnTouchOutside(isCancel);
        return materialDialog;
    }

    /**
     * 弹出框 一个按钮
     *
     * @param title         标题
     * @param content       内容
     * @param btnCenterText 按钮文本
     * @param btnCenter     按钮监听器
     * @return MaterialDialog
     */
    public MaterialDialog showDialog(String title, String content, String btnCenterText, View.OnClickListener btnCenter) {
        materialDialog = new MaterialDialog(mActivity)
                .setMessage(content)
                .setTitle(title)
                .setCanceledOnTouchOutside(isCancel)
                .setPositiveButton(btnCenterText, btnCenter);
        return materialDialog;
    }

    /**
     * 弹出框 两个按钮
     *
     * @param title        标题
     * @param content      内容
     * @param btnLeftText  左侧按钮文本
     * @param btnLeft      左侧按钮监听器
     * @param btnRightText 右侧按钮文本
     * @param btnRight     右侧按钮监听器
     * @return MaterialDialog
     */
    public MaterialDialog showDialog(String title, String content, String btnLeftText, View.OnClickListener btnLeft, String btnRightText,
                                     View.OnClickListener btnRight) {
        // A null or empty right text gives a single-button dialog. Only the left text and listener
        // become the positive button, and btnRight is ignored.
        if (TextUtils.isEmpty(btnRightText)) {
            materialDialog = new MaterialDialog(mActivity)
                    .setMessage(content)
                    .setTitle(title)
                    .setCanceledOnTouchOutside(isCancel)
                    .setPositiveButton(btnLeftText, btnLeft);
        } else {
            // The left pair maps to the positive button and the right pair to the negative button.
            materialDialog = new MaterialDialog(mActivity)
                    .setMessage(content)
                    .setTitle(title)
                    .setCanceledOnTouchOutside(isCancel)
                    .setPositiveButton(btnLeftText, btnLeft)
                    .setNegativeButton(btnRightText, btnRight);
        }
        return materialDialog;
    }

    /**
     * 销毁弹出框
     */
    public void dissMissDialog() {
        // Dismisses only the most recently built dialog, and does nothing if no dialog has been
        // built yet.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }


    /**
     * 弹出带确认按钮的提示信息
     *
     * @param activity
     * @param content
     */
    public static void showDialog(final Activity activity, String title,
                                  String content) {
        // Passing false means a touch outside cannot close this dialog. A null content is shown as
        // "null" because of the string concatenation, and a null or empty title falls back to the
        // default title.
        DialogUtil.getInstance(activity, false)
                .showDialog(TextUtils.isEmpty(title) ? "提示" : title, content + "", "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This getInstance call resets the shared flag to true, so dialogs
                                // built later close on outside touch again. It then dismisses
                                // whatever dialog is current when the button is clicked.
                                DialogUtil.getInstance(activity)
                                        .dissMissDialog();
                            }
                        }).show();

    }

}
