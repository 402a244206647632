/*
 * Request bean for listing vehicles with three independent filters: a flag string, a
 * MyVehicleStatus value and a userdate string, none of them defaulted.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListMyVehicle extends Parameter implements Serializable {

	private String flag;
	private MyVehicleStatus status;
	/**
	 * userdate is a raw String; this class does no date parsing or format check.
	 */
	private String userdate;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public MyVehicleStatus getStatus() {
		return status;
	}

	public void setStatus(MyVehicleStatus status) {
		this.status = status;
	}

	public String getUserdate() {
		return userdate;
	}

	public void setUserdate(String userdate) {
		this.userdate = userdate;
	}

}
