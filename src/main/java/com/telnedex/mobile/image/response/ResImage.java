/*
 * Wraps the list of Images entries from an image query in the field imgurl.
 */
package com.telnedex.mobile.image.response;

import java.io.Serializable;
import java.util.List;

public class ResImage implements Serializable {

	private List<Images> imgurl;

	public List<Images> getImgurl() {
		return imgurl;
	}

	public void setImgurl(List<Images> imgurl) {
		this.imgurl = imgurl;
	}

}
