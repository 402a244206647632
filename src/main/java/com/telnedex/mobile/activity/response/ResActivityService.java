/*
 * Serializable answer holding a List of ActivityServiceConfig, each of which nests its own list of
 * ActivityServiceConfigInfo details.
 */
package com.telnedex.mobile.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动服务配置信息：应答
 */
public class ResActivityService implements Serializable {

	private List<ActivityServiceConfig> serviceConfigs;

	public List<ActivityServiceConfig> getServiceConfigs() {
		return serviceConfigs;
	}

	public void setServiceConfigs(List<ActivityServiceConfig> serviceConfigs) {
		this.serviceConfigs = serviceConfigs;
	}

}
