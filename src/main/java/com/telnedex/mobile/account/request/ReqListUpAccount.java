package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 上级账号列表：请求参数（level 为层数，不填为全部）
 */
public class ReqListUpAccount extends Parameter implements Serializable {

	/**
	 * Boxed Integer so that an absent level can be null; a primitive int would default to 0
	 * instead.
	 */
	private Integer level;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

}
