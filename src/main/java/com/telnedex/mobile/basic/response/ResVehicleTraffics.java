/*
 * Wraps a list of QueryTrafficConfirm entries, the plural form of ResVehicleTraffic; the list is
 * shared by reference and stays null rather than empty when unset.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryTrafficConfirm service.
 */
public class ResVehicleTraffics implements Serializable {

	private List<QueryTrafficConfirm> queryTrafficConfirms;

	public List<QueryTrafficConfirm> getQueryTrafficConfirms() {
		return queryTrafficConfirms;
	}

	public void setQueryTrafficConfirms(List<QueryTrafficConfirm> queryTrafficConfirms) {
		this.queryTrafficConfirms = queryTrafficConfirms;
	}
}
