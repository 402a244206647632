/*
 * Describes one image inside an add-image request: its number, its time as a string and its
 * ImageType, each a plain field with a getter and setter.
 */
package com.telnedex.mobile.image.request;

import com.telnedex.image.api.ImageType;

import java.io.Serializable;

public class ImageModel implements Serializable {

	private String image_no;
	/**
	 * The time is kept as a string, and this class does no date parsing or format check.
	 */
	private String image_time;
	private ImageType type;

	public String getImage_no() {
		return image_no;
	}

	public void setImage_no(String image_no) {
		this.image_no = image_no;
	}

	public String getImage_time() {
		return image_time;
	}

	public void setImage_time(String image_time) {
		this.image_time = image_time;
	}

	public ImageType getType() {
		return type;
	}

	public void setType(ImageType type) {
		this.type = type;
	}

}
