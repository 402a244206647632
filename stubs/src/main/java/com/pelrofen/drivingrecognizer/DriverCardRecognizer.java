/*
 * Stand-in for the recognition vendor's driving licence engine (com.pelrofen.drivingrecognizer.DriverCardRecognizer),
 * which can't be had here. Only the members DriverCardUtil calls. The engine's licence check always refuses: initByFD
 * answers DriverCardUtil.ERROR_ILLEGAL_KEY for every key, and recognizeCardJpg reads nothing (-1).
 */
package com.pelrofen.drivingrecognizer;

import java.io.FileDescriptor;

import android.app.Application;

public class DriverCardRecognizer {

	/** one card as read: its type (21 a driving licence) and its lines */
	public static class ResultCard {
		public int cardType;
		public int iLineNum;
		public Line[] items;
	}

	/** one line read from a card: its text and its field type */
	public static class Line {
		public String pLineText;
		public int pLineType;
	}

	/** loads the model at fd under the key: refused */
	public static int initByFD(Application context, FileDescriptor fd, long offset, long length, String key) {
		return DriverCardUtil.ERROR_ILLEGAL_KEY;
	}

	/** reads the card in a JPEG into result: the engine is not licensed, nothing is read */
	public static int recognizeCardJpg(String jpgPath, ResultCard result) {
		return -1;
	}

	public static void destroy() {
	}
}
