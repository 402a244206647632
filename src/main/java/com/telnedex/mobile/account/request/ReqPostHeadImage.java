/*
 * Holds the headImage identifier as a String, the same field name ReqLoginByWechat uses; nothing
 * here validates it.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 上传头像：请求参数（图片服务器上的图片编号）
 */
public class ReqPostHeadImage extends Parameter implements Serializable {

	private String headImage;

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

}
