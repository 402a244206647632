/*
 * Serializable answer holding a List of AlertInfo by reference; null until set, and no ordering is
 * imposed here.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.AlertInfo;

import java.io.Serializable;
import java.util.List;

public class ResListAlert implements Serializable {

	private List<AlertInfo> alertInfos;

	public List<AlertInfo> getAlertInfos() {
		return alertInfos;
	}

	public void setAlertInfos(List<AlertInfo> alertInfos) {
		this.alertInfos = alertInfos;
	}

}
