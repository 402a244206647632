/*
 * Carries five string fields of one option. Each has a plain getter and setter that store and
 * return the value unchanged, and all of them start as null.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of SAElement.optionList.
 */
public class OptionExt implements Serializable {

	private String ext1;
	private String flag;
	private String optionCode;
	private String optionName;
	/**
	 * Keeps its underscore spelling, which getOption_desc and setOption_desc repeat; renaming one
	 * of the three without the others splits the property.
	 */
	private String option_desc;

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOptionCode() {
		return optionCode;
	}

	public void setOptionCode(String optionCode) {
		this.optionCode = optionCode;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getOption_desc() {
		return option_desc;
	}

	public void setOption_desc(String option_desc) {
		this.option_desc = option_desc;
	}
}
