/*
 * Request parameters for storing device information: a bundle id, a device udid, a push udid and a
 * DeviceType.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.message.api.DeviceType;

import java.io.Serializable;

/**
 * 存储设备信息：请求参数
 */
public class ReqRegisterDevice extends Parameter implements Serializable {

	private String bundle_id;
	private String dev_udid;
	/**
	 * Kept apart from dev_udid, and each of the two identifiers is set on its own.
	 */
	private String push_udid;
	/**
	 * Typed as DeviceType, so this field can only hold a value of that type.
	 */
	private DeviceType type;

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getDev_udid() {
		return dev_udid;
	}

	public void setDev_udid(String dev_udid) {
		this.dev_udid = dev_udid;
	}

	public String getPush_udid() {
		return push_udid;
	}

	public void setPush_udid(String push_udid) {
		this.push_udid = push_udid;
	}

	public DeviceType getType() {
		return type;
	}

	public void setType(DeviceType type) {
		this.type = type;
	}

}
