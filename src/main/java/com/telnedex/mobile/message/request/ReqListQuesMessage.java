/*
 * Request parameters for reading the replies to one feedback entry, chosen by back_no.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 查询意见反馈回复信息：请求参数
 */
public class ReqListQuesMessage extends Parameter implements Serializable {

	private String back_no;

	public String getBack_no() {
		return back_no;
	}

	public void setBack_no(String back_no) {
		this.back_no = back_no;
	}

}
