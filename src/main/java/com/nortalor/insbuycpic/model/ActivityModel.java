/*
 * Plain holder for one banner activity: title, image address and page address. Each field is null
 * until its setter is called, and no setter checks the value it is given.
 */
package com.nortalor.insbuycpic.model;

/**
 * 首页轮播图中的一个活动：标题、图片地址与活动页面地址
 */
public class ActivityModel {

	private String title;

	private String image_url;

	private String activity_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getActivity_url() {
		return activity_url;
	}

	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}
}
