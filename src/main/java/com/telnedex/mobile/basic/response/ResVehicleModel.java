/*
 * Groups a business number with three separate lists of Model, ModelYear and ModelExhS entries.
 * The class keeps no relation between the lists, holds each by reference, and leaves any of them
 * null until set.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryCarModel service.
 */
public class ResVehicleModel implements Serializable {

	/**
	 * A plain String returned as stored; nothing here derives it from the lists.
	 */
	private String businessNo;
	private List<ModelExhS> modelExhSList;
	private List<Model> modelList;
	private List<ModelYear> modelYearList;

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public List<ModelExhS> getModelExhSList() {
		return modelExhSList;
	}

	public void setModelExhSList(List<ModelExhS> modelExhSList) {
		this.modelExhSList = modelExhSList;
	}

	public List<Model> getModelList() {
		return modelList;
	}

	public void setModelList(List<Model> modelList) {
		this.modelList = modelList;
	}

	public List<ModelYear> getModelYearList() {
		return modelYearList;
	}

	public void setModelYearList(List<ModelYear> modelYearList) {
		this.modelYearList = modelYearList;
	}
}
