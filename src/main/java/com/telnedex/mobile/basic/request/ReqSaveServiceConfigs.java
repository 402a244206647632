package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

/**
 * Parameters of the SaveServiceConfigs command. Sent as JSON to the insurer platform's saveServiceConfigs service.
 */
public class ReqSaveServiceConfigs extends Parameter implements Serializable {

	private String orderNo;
	private List<GiftServiceConfig> serviceConfigInfos;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public List<GiftServiceConfig> getServiceConfigInfos() {
		return serviceConfigInfos;
	}

	public void setServiceConfigInfos(List<GiftServiceConfig> serviceConfigInfos) {
		this.serviceConfigInfos = serviceConfigInfos;
	}
}
