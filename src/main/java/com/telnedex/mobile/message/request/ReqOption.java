/*
 * Request parameters for submitting an opinion: a contact phone, the text contents and an image
 * number, all strings.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqOption extends Parameter implements Serializable {

	private String cellphone;
	private String contents;
	/**
	 * Refers to an image by its number, and nothing here checks it.
	 */
	private String imgNo;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getImgNo() {
		return imgNo;
	}

	public void setImgNo(String imgNo) {
		this.imgNo = imgNo;
	}

}
