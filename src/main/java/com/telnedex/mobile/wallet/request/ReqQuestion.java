/*
 * Request parameters carrying scores and a status, both strings with plain accessors.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqQuestion extends Parameter implements Serializable {

	/**
	 * Scores is text, so any numeric handling is up to the code that reads it.
	 */
	private String scores;
	private String status;

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
