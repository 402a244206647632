/*
 * Response to the app-settings query: an html address, an image address, a mark string and text
 * content.
 */
package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 查询app设置：应答
 */
public class ResAppSet implements Serializable {

	private String htmlurl;
	private String imgurl;
	/**
	 * Kept as a string, and this class gives it no fixed set of values.
	 */
	private String mark;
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

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getTxtcontent() {
		return txtcontent;
	}

	public void setTxtcontent(String txtcontent) {
		this.txtcontent = txtcontent;
	}

}
