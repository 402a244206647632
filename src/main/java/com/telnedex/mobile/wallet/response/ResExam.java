/*
 * Serializable holder for a single String, examurl, which is set and read through plain accessors.
 */
package com.telnedex.mobile.wallet.response;

import java.io.Serializable;

public class ResExam implements Serializable {

	private String examurl;

	public String getExamurl() {
		return examurl;
	}

	public void setExamurl(String examurl) {
		this.examurl = examurl;
	}

}
