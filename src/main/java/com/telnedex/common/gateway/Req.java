/*
 * Holder that RequestProcBase.procRequest fills from the cmd, account, appid and payload request
 * parameters before dispatching to a handler.
 */
package com.telnedex.common.gateway;

import com.google.gson.JsonElement;

/**
 * 网关收到的请求：账号、应用标识、命令与请求对象的 JSON
 */
public class Req {

	private String account;

	private String appid;

	private String cmd;

	/**
	 * Parsed JSON; a missing or blank payload arrives as an empty JsonObject, so it is never null
	 * once dispatched.
	 */
	private JsonElement payload;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public JsonElement getPayload() {
		return payload;
	}

	public void setPayload(JsonElement payload) {
		this.payload = payload;
	}
}
