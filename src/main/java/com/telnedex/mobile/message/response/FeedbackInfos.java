/*
 * Serializable response bean holding seven String fields of a feedback record. Each field has a
 * plain getter and setter with no checks or conversion, so any value, null included, is stored and
 * returned exactly as given.
 */
package com.telnedex.mobile.message.response;

import java.io.Serializable;

public class FeedbackInfos implements Serializable {

	private String back_no;

	private String back_name;

	/**
	 * Kept as a String with no parsing, so its format is whatever the caller set.
	 */
	private String start_time;

	private String image_no;

	private String context;

	/**
	 * The field names start with a capital letter, but the accessors are still
	 * getPcOrApp/setPcOrApp and getAandC/setAandC.
	 */
	private String PcOrApp;

	private String AandC;

	public String getBack_no() {
		return back_no;
	}

	public void setBack_no(String back_no) {
		this.back_no = back_no;
	}

	public String getBack_name() {
		return back_name;
	}

	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getImage_no() {
		return image_no;
	}

	public void setImage_no(String image_no) {
		this.image_no = image_no;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getPcOrApp() {
		return PcOrApp;
	}

	public void setPcOrApp(String pcOrApp) {
		PcOrApp = pcOrApp;
	}

	public String getAandC() {
		return AandC;
	}

	public void setAandC(String aandC) {
		AandC = aandC;
	}

}
