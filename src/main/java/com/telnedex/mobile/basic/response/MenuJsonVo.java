/*
 * Pairs a menu code with a menu name; both are plain strings, passed through unchanged by their
 * accessors and null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResRoleMenu.vo.
 */
public class MenuJsonVo implements Serializable {

	private String menuCode;
	private String menuName;

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
}
