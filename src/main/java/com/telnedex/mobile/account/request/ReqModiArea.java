/*
 * Request bean for changing area: three code-and-name String pairs at the prov, city and area
 * levels, each set independently.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqModiArea extends Parameter implements Serializable {

	/**
	 * Code and name are separate fields at every level, and nothing here checks that a code
	 * matches its name or that area lies inside city and city inside prov.
	 */
	private String area_code;
	private String area_name;
	private String city_code;
	private String city_name;
	private String prov_code;
	private String prov_name;

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

}
