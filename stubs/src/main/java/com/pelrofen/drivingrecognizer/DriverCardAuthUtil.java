/*
 * Stand-in for the recognition vendor's licence check of the driving licence recognizer
 * (com.pelrofen.drivingrecognizer.DriverCardAuthUtil), which can't be had here. Only the members DriverCardUtil calls.
 * The licence check stays in force and always refuses: init answers DriverCardUtil.ERROR_ILLEGAL_KEY for every key,
 * no secret is handed out, no vendor id is read from a key and nothing is reported.
 */
package com.pelrofen.drivingrecognizer;

import android.app.Application;

public class DriverCardAuthUtil {

	/** whether the licence was brought up to date since the recognizer was set up */
	public static boolean sHasUpdate;

	public String mVendorId;

	/** checks the app's key with the vendor: refused */
	public int init(Application context, String key) {
		return DriverCardUtil.ERROR_ILLEGAL_KEY;
	}

	/** the engine secret a granted licence hands out: none */
	public String getSecret() {
		return null;
	}

	/** the vendor id inside a key's tail: none known */
	public String parseVendorId(String keyTail) {
		return null;
	}

	/** reports the models in use to the vendor: nothing is reported */
	public void reportCheck(Application context, int totalModelNum) {
	}
}
