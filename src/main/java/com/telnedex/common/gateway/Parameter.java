/*
 * Serializable base for request objects: a command, an account and Integer paging values that stay
 * null when not supplied.
 */
package com.telnedex.common.gateway;

import java.io.Serializable;

/**
 * 所有请求对象的基类：命令、账号与分页参数
 */
public class Parameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are fields of the request object; RequestProcBase fills Req's own cmd and account from
	 * HTTP parameters, not from here.
	 */
	private String cmd;

	private String account;

	private Integer index;

	private Integer size;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}
}
