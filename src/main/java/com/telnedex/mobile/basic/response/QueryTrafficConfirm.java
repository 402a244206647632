/*
 * Wraps one string, lastCheckDate, kept as text with no date parsing, behind a plain getter and
 * setter; it is null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVehicleTraffics.queryTrafficConfirms. Held in ResVehicleTraffic.queryTrafficConfirm.
 */
public class QueryTrafficConfirm implements Serializable {

	private String lastCheckDate;

	public String getLastCheckDate() {
		return lastCheckDate;
	}

	public void setLastCheckDate(String lastCheckDate) {
		this.lastCheckDate = lastCheckDate;
	}
}
