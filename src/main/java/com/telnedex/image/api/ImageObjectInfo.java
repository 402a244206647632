/*
 * Serializable pair of an image file's type and its URL, both plain strings with no validation.
 */
package com.telnedex.image.api;

import java.io.Serializable;

/**
 * 影像文件信息
 */
public class ImageObjectInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
