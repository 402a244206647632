/*
 * Serializable answer holding one image_no string; the accessors keep the underscore name exactly
 * as written.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 默认的头像图片配置：应答
 */
public class ResGetHeadImageUrl implements Serializable {

	private String image_no;

	public String getImage_no() {
		return image_no;
	}

	public void setImage_no(String image_no) {
		this.image_no = image_no;
	}

}
