/*
 * Stand-in for the recognition vendor's driving licence fields (com.pelrofen.drivingrecognizer.DrivingLicenseEntity),
 * which can't be had here: the fields DriverCardUtil fills.
 */
package com.pelrofen.drivingrecognizer;

public class DrivingLicenseEntity {
	public String address, issueDate, plateNo, owner, useCharacter, model, vin, engineNo, registerDate;
}
