/*
 * Request parameters for saving feedback, carried as six string fields on top of the gateway
 * Parameter base.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 保存反馈信息：请求参数
 */
public class ReqAddFeedback extends Parameter implements Serializable {

	private String back_name;
	private String back_no;
	private String context;
	/**
	 * Holds an image number as text, and this class does not check that the image exists.
	 */
	private String image_no;
	/**
	 * A String and not an enum, so any value passes through unchecked.
	 */
	private String pcOrApp;
	private String phone;

	public String getBack_name() {
		return back_name;
	}

	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}

	public String getBack_no() {
		return back_no;
	}

	public void setBack_no(String back_no) {
		this.back_no = back_no;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getImage_no() {
		return image_no;
	}

	public void setImage_no(String image_no) {
		this.image_no = image_no;
	}

	public String getPcOrApp() {
		return pcOrApp;
	}

	public void setPcOrApp(String pcOrApp) {
		this.pcOrApp = pcOrApp;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
