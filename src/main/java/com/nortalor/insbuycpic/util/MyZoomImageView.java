/*
 * An image view with pinch zoom that works only after initUI creates the gesture detector; until
 * then, touches go to ImageView. The first scale step copies the current image matrix and switches
 * to MATRIX mode. Every step then post-scales about the gesture's focus point.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：initUI() 之后以当前的 FIT_CENTER 位置为起点，按手势缩放（1 到 4 倍）
 */
public class MyZoomImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	/**
	 * Total zoom so far, held between 1 and 4.
	 */
	private float scale = 1f;
	private ScaleGestureDetector detector;

	public MyZoomImageView(Context context) {
		super(context);
	}

	public void initUI() {
		detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Clamps the product. For example, scale 3.5 with factor 1.5 gives 4, so the step
				// applied is 4/3.5.
				float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				if (getScaleType() != ScaleType.MATRIX) {
					// Copying the matrix before the switch keeps the image where the earlier fit
					// placed it.
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
				scale = next;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null) {
			detector.onTouchEvent(event);
			// Once initUI has run, every touch is consumed, one-finger touches included.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
