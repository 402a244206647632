/*
 * Request body for the image URL endpoint, deserialized from JSON; the quote number and batch
 * number together select which linked images are returned.
 */
package com.telnedex.mobile.image.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 
 * @Description: 获取影像
 */
public class ReqImages extends Parameter implements Serializable{

	private String quotaNo;//报价号
	private Long batchNo;//影像批次号
	
	public String getQuotaNo() {
		return quotaNo;
	}
	public void setQuotaNo(String quotaNo) {
		this.quotaNo = quotaNo;
	}
	public Long getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(Long batchNo) {
		this.batchNo = batchNo;
	}
	
}
