/*
 * Serializable answer holding a List of ActivityNewInfo under the field lInfos, exposed as
 * getlInfos and setlInfos.
 */
package com.telnedex.mobile.activity.response;

import com.telnedex.activity.api.ActivityNewInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动列表：应答
 */
public class ResListActivity implements Serializable {

	private List<ActivityNewInfo> lInfos;

	public List<ActivityNewInfo> getlInfos() {
		return lInfos;
	}

	public void setlInfos(List<ActivityNewInfo> lInfos) {
		this.lInfos = lInfos;
	}

}
