package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GetChannelProportion command. Sent as JSON to the insurer platform's getChannelProportion service.
 */
public class ReqGetChannelProportion extends Parameter implements Serializable {

	private String channelCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
