/*
 * Stand-in for the recognition vendor's ID card result (com.pelrofen.idcardscan.sdk.ResultData), which can't be had
 * here. Only the members the app calls. The vendor's ID card engine is not here and its licence check always refuses,
 * so no side of a card is ever read into it: its fields stay empty.
 */
package com.pelrofen.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean front;
	private int angel;
	private long regtime;
	private String trimImagePath, name, sex, national, birthday, address, id, issueauthority, validity;

	public boolean isFront() {
		return front;
	}

	/** the card's rotation as read, in degrees */
	public int getAngel() {
		return angel;
	}

	/** the recognition's time in ms */
	public long getRegtime() {
		return regtime;
	}

	public String getTrimImagePath() {
		return trimImagePath;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getNational() {
		return national;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getAddress() {
		return address;
	}

	public String getId() {
		return id;
	}

	public String getIssueauthority() {
		return issueauthority;
	}

	public String getValidity() {
		return validity;
	}
}
