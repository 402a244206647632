/*
 * Serializable answer holding a List of MyVehicleInfo in the field myvehicles, stored and returned
 * by reference.
 */
package com.telnedex.mobile.account.response;

import com.telnedex.account.api.MyVehicleInfo;

import java.io.Serializable;
import java.util.List;

public class ResListMyVehicle implements Serializable {

	private List<MyVehicleInfo> myvehicles;

	public List<MyVehicleInfo> getMyvehicles() {
		return myvehicles;
	}

	public void setMyvehicles(List<MyVehicleInfo> myvehicles) {
		this.myvehicles = myvehicles;
	}

}
