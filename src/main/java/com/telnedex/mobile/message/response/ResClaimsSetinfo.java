/*
 * Response to the claims-settings query: an image url, content text, a flag and imgVer, all
 * strings.
 */
package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 查询理赔设置：应答
 */
public class ResClaimsSetinfo implements Serializable {

	private String claimimgurl;
	private String content;
	/**
	 * Held as text with no fixed set of values here.
	 */
	private String flag;
	/**
	 * The image version is a string, so any comparison of versions is textual.
	 */
	private String imgVer;

	public String getClaimimgurl() {
		return claimimgurl;
	}

	public void setClaimimgurl(String claimimgurl) {
		this.claimimgurl = claimimgurl;
	}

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

	public String getImgVer() {
		return imgVer;
	}

	public void setImgVer(String imgVer) {
		this.imgVer = imgVer;
	}

}
