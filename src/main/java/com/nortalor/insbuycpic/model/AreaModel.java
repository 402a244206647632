/*
 * Plain holder for an area code and name. getPickerViewText returns the name, so the picker label
 * follows every setName.
 */
package com.nortalor.insbuycpic.model;

/**
 * 地区选择器中的一个地区（省、市或区县）：地区代码与名称，选择器显示名称
 */
public class AreaModel {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 选择器中显示的文字
	 */
	public String getPickerViewText() {
		return name;
	}
}
