/*
 * Wraps one list of ImgConf entries; the setter keeps the caller's list reference, so later
 * changes to that list show through the getter.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of the ImgConf command.
 */
public class ResImgConf implements Serializable {

	private List<ImgConf> imgConfList;

	public List<ImgConf> getImgConfList() {
		return imgConfList;
	}

	public void setImgConfList(List<ImgConf> imgConfList) {
		this.imgConfList = imgConfList;
	}
}
