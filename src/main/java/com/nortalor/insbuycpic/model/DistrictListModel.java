/*
 * Wraps the three-level district table as a single object so it can be turned to and from JSON.
 */
package com.nortalor.insbuycpic.model;

import java.util.ArrayList;

/**
 * 各省各市的区县列表（options3Items[省][市] 为该市的区县），以 JSON 存入 "loading" 偏好的 "districtlist"
 */
public class DistrictListModel {

	private ArrayList<ArrayList<ArrayList<AreaModel>>> options3Items;

	/**
	 * Returns the stored nested lists themselves, not a copy.
	 */
	public ArrayList<ArrayList<ArrayList<AreaModel>>> getOptions3Items() {
		return options3Items;
	}

	public void setOptions3Items(ArrayList<ArrayList<ArrayList<AreaModel>>> options3Items) {
		this.options3Items = options3Items;
	}
}
