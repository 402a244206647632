/*
 * Holds the fields of an identity-binding request as plain strings, each with a getter and setter.
 * It extends Parameter and is Serializable like the other request classes.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqBindidentiy extends Parameter implements Serializable {
	/**
	 * All values are kept as raw strings, and nothing in this class checks their format or whether
	 * they are present.
	 */
	private String id_card_posit_no;
	private String id_card_back_no;
	private String identify_valid;
	private String name;
	private String idcard;
	
	public String getId_card_posit_no() {
		return id_card_posit_no;
	}

	public void setId_card_posit_no(String id_card_posit_no) {
		this.id_card_posit_no = id_card_posit_no;
	}

	public String getId_card_back_no() {
		return id_card_back_no;
	}

	public void setId_card_back_no(String id_card_back_no) {
		this.id_card_back_no = id_card_back_no;
	}

	public String getIdentify_valid() {
		return identify_valid;
	}

	public void setIdentify_valid(String identify_valid) {
		this.identify_valid = identify_valid;
	}

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

}
