/*
 * Response listing all apps as JPushCodeInfo records in the single field infos.
 */
package com.telnedex.mobile.message.response;

import com.telnedex.message.api.JPushCodeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询全部的app：应答
 */
public class ResListApps implements Serializable {

	private List<JPushCodeInfo> infos;

	public List<JPushCodeInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<JPushCodeInfo> infos) {
		this.infos = infos;
	}

}
