/*
 * Serializable value holder carrying an account, a group number, three integer amounts and a sort
 * order, read and written only through plain getters and setters with no validation or derived
 * values.
 */
package com.telnedex.group.api;

import java.io.Serializable;

public class GroupA3Info  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String account;
	private String group_no;
	/**
	 * These fields are boxed Integers that stay null until set, so callers that unbox them must
	 * check for null first.
	 */
	private Integer ins_fee;
	private Integer ins_amt;
	private Integer member_amt;
	private Integer sort;

	public Integer getSort() {
		return sort;
	}
	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getGroup_no() {
		return group_no;
	}
	public void setGroup_no(String group_no) {
		this.group_no = group_no;
	}
	public Integer getIns_fee() {
		return ins_fee;
	}
	public void setIns_fee(Integer ins_fee) {
		this.ins_fee = ins_fee;
	}
	public Integer getIns_amt() {
		return ins_amt;
	}
	public void setIns_amt(Integer ins_amt) {
		this.ins_amt = ins_amt;
	}
	public Integer getMember_amt() {
		return member_amt;
	}
	public void setMember_amt(Integer member_amt) {
		this.member_amt = member_amt;
	}
	
}
