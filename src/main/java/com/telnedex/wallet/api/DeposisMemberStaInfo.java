/*
 * Holds one member's summary row, the identity fields account, imgNo and nickname plus an amount
 * and a count num, and ResDeposisMemberSta returns lists of these rows.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 成员返点统计：该成员为本人带来的分享返点合计金额(元)与笔数
 */
public class DeposisMemberStaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String imgNo;
	private String nickname;
	/**
	 * Both amount and num are wrappers, so readers must handle null as well as zero before
	 * unboxing.
	 */
	private Double amount;
	private Integer num;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getImgNo() {
		return imgNo;
	}

	public void setImgNo(String imgNo) {
		this.imgNo = imgNo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
