/*
 * Request parameters for sending a message to a set of accounts, with the app name, text, title,
 * type and an Integer bagage.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 发送消息：请求参数
 */
public class ReqSendMessage extends Parameter implements Serializable {

	/**
	 * The array is held by reference, so it may be null or empty.
	 */
	private String[] accounts;
	private String appname;
	/**
	 * An Integer wrapper, so it may be null when not given.
	 */
	private Integer bagage;
	private String message;
	/**
	 * The title field is named tile as it stands, and its getter and setter follow that name.
	 */
	private String tile;
	private String type;

	public String[] getAccounts() {
		return accounts;
	}

	public void setAccounts(String[] accounts) {
		this.accounts = accounts;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public Integer getBagage() {
		return bagage;
	}

	public void setBagage(Integer bagage) {
		this.bagage = bagage;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTile() {
		return tile;
	}

	public void setTile(String tile) {
		this.tile = tile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
