package com.nortalor.insbuycpic.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 视图动画
 */
public class AnimUtil {

	/**
	 * 视图在 duration 毫秒内沿 Y 方向从 fromY 平移到 toY（弹出框自下而上滑入）
	 */
	public static void translationYAnim(View view, long duration, float fromY, float toY) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
		animator.setDuration(duration);
		animator.start();
	}
}
