/*
 * Carries one String, insurePartner; the setter stores it unchanged and the getter returns it, so
 * it stays null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the GetSubaoCar command.
 */
public class ReqGetSubaoCar extends Parameter implements Serializable {

	private String insurePartner;

	public String getInsurePartner() {
		return insurePartner;
	}

	public void setInsurePartner(String insurePartner) {
		this.insurePartner = insurePartner;
	}
}
