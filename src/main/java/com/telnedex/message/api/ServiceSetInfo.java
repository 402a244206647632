/*
 * Serializable claims-service setting; ServiceSetMgrApi.findClaimsSetInfo returns a list of these.
 * Each holds content text, a flag, an image URL and a setting version. The flag and setVer are
 * strings, so any version comparison is textual unless the caller parses them.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 服务(理赔)设置
 */
public class ServiceSetInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String flag;
	private String imgurl;
	private String setVer;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSetVer() {
		return setVer;
	}

	public void setSetVer(String setVer) {
		this.setVer = setVer;
	}
}
