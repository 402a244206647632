/*
 * Holds a single QueryTrafficConfirm, where ResVehicleTraffics holds a list of them; the object is
 * kept by reference and is null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the VehicleTraffic command.
 */
public class ResVehicleTraffic implements Serializable {

	private QueryTrafficConfirm queryTrafficConfirm;

	public QueryTrafficConfirm getQueryTrafficConfirm() {
		return queryTrafficConfirm;
	}

	public void setQueryTrafficConfirm(QueryTrafficConfirm queryTrafficConfirm) {
		this.queryTrafficConfirm = queryTrafficConfirm;
	}
}
