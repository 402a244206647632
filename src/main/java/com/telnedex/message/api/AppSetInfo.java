/*
 * Serializable value object for app settings, returned by AppSetMgrApi.findAppSet. It holds an
 * HTML URL, an image URL, a text body and an Integer mark. No field has a default or any
 * validation, so every one may be null when the producer leaves it unset.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 应用设置
 */
public class AppSetInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String htmlurl;
	private String imgurl;
	private Integer mark;
	private String txtcontent;

	public String getHtmlurl() {
		return htmlurl;
	}

	public void setHtmlurl(String htmlurl) {
		this.htmlurl = htmlurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public Integer getMark() {
		return mark;
	}

	public void setMark(Integer mark) {
		this.mark = mark;
	}

	public String getTxtcontent() {
		return txtcontent;
	}

	public void setTxtcontent(String txtcontent) {
		this.txtcontent = txtcontent;
	}
}
