/*
 * Serializable holder of one name string with a plain getter and setter.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 区县信息
 */
public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
