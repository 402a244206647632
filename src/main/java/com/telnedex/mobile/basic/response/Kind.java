/*
 * Pairs a project code with a list of KindList entries.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of ResKindProject.kindList.
 */
public class Kind implements Serializable {

	/**
	 * The getter returns the stored list itself, not a copy, so changes made through it show in
	 * this object. The list is null until set.
	 */
	private List<KindList> kindDetailList;
	private String projectCode;

	public List<KindList> getKindDetailList() {
		return kindDetailList;
	}

	public void setKindDetailList(List<KindList> kindDetailList) {
		this.kindDetailList = kindDetailList;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
}
