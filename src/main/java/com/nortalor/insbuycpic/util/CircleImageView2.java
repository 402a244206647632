/*
 * Draws the image clipped to the circle inscribed in the view.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（头像、状态图标）：按视图内切圆裁剪
 */
public class CircleImageView2 extends ImageView {

	/**
	 * Reused on every draw and reset first, so no path is allocated per frame.
	 */
	private final Path clip = new Path();

	public CircleImageView2(Context context) {
		super(context);
	}

	public CircleImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// A view with zero width or height draws nothing, not even the unclipped image.
		if (w == 0 || h == 0) {
			return;
		}
		clip.reset();
		// The radius is half the shorter side; for example, 120×80 gives a circle of radius 40
		// centred at (60, 40).
		clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// save and restore limit the clip to this draw, so later drawing on the canvas is not
		// clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
