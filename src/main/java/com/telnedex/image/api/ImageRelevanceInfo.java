/*
 * Serializable record linking an image number to an image type, a relevance number and an image
 * time string, exposed through plain accessors.
 */
package com.telnedex.image.api;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

public class ImageRelevanceInfo implements Serializable{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This JPA hint limits image_no to 32 characters and marks it unique; the field is public, so
	 * it can also be set without the setter.
	 */
	@Column(length = 32, unique=true)
	public String image_no;
	/**
	 * Under JPA mapping the type is stored by enum constant name, so renaming an ImageType
	 * constant would stop matching stored values.
	 */
	@Enumerated(EnumType.STRING)
	private ImageType type;
	private String relevance_no;
	private String image_time; 
	
	public String getImage_no() {
		return image_no;
	}
	public void setImage_no(String image_no) {
		this.image_no = image_no;
	}
	public ImageType getType() {
		return type;
	}
	public void setType(ImageType type) {
		this.type = type;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getRelevance_no() {
		return relevance_no;
	}
	public void setRelevance_no(String relevance_no) {
		this.relevance_no = relevance_no;
	}
	public String getImage_time() {
		return image_time;
	}
	public void setImage_time(String image_time) {
		this.image_time = image_time;
	}
}
