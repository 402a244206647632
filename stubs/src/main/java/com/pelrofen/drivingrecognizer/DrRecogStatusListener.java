/*
 * Stand-in for the recognition vendor's listener of a driving licence recognition
 * (com.pelrofen.drivingrecognizer.DrRecogStatusListener), which can't be had here: the calls DriverCardUtil makes.
 */
package com.pelrofen.drivingrecognizer;

public interface DrRecogStatusListener {

	void onRecognizeStarted();

	void onRecognizeSuccess(DrivingLicenseEntity entity);

	/** code: one of DriverCardUtil's ERROR_ codes */
	void onRecognizeError(int code);
}
