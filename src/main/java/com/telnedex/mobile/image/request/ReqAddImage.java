/*
 * Request parameters for adding images: a flag, a list of ImageModel entries and relevance_no,
 * built on the gateway Parameter base.
 */
package com.telnedex.mobile.image.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

public class ReqAddImage extends Parameter implements Serializable {

	/**
	 * Free-form string; this class places no limit on its values.
	 */
	private String flag;
	/**
	 * The list may be null or empty, and nothing here checks it.
	 */
	private List<ImageModel> image;
	private String relevance_no;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<ImageModel> getImage() {
		return image;
	}

	public void setImage(List<ImageModel> image) {
		this.image = image;
	}

	public String getRelevance_no() {
		return relevance_no;
	}

	public void setRelevance_no(String relevance_no) {
		this.relevance_no = relevance_no;
	}

}
