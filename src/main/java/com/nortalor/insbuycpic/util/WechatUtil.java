/*
 * Image helpers for sharing. bmpToByteArray turns a bitmap into PNG bytes. createCode renders
 * content into a square black-and-white bitmap through ZXing and can place a logo in the middle.
 */
package com.nortalor.insbuycpic.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享用的图片处理：缩略图转字节、生成中间带头像的二维码
 */
public class WechatUtil {

	/** 二维码边长（像素） */
	private static final int CODE_SIZE = 400;

	/**
	 * 图片转为 PNG 字节（微信分享的缩略图），needRecycle 为 true 时转完回收原图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycles only after compress has read the pixels; the caller must not use bmp
			// afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 生成内容为 content 的码图，logo 不为空时画在中间（占边长的五分之一）
	 */
	public static Bitmap createCode(String content, Bitmap logo, BarcodeFormat format) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 中间盖了头像，用高纠错等级保证仍可识别
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// A quiet zone of one module leaves more of the 400 px for the code itself.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new MultiFormatWriter().encode(content, format, CODE_SIZE, CODE_SIZE, hints);
		// Sizes come from the matrix rather than CODE_SIZE, because the writer may return a
		// different size.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major fill: pixel (x, y) sits at y*width + x.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (logo != null) {
			// For example, a 400×400 code gives side 80 at left 160 and top 160, covering
			// (160,160) to (240,240).
			int side = Math.min(width, height) / 5;
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			Canvas canvas = new Canvas(bitmap);
			// A null source rect draws the whole logo, scaled into that square.
			canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
		}
		return bitmap;
	}
}
