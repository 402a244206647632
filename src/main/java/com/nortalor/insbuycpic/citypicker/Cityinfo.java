/*
 * A serializable area entry for the city picker that holds a code and a display name, and the
 * province wheel reads its name.
 */
package com.nortalor.insbuycpic.citypicker;

import java.io.Serializable;

/**
 * 城市选择器中的一个地区：地区代码与名称
 */
public class Cityinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String city_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
