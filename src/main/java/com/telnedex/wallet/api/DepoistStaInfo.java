/*
 * Holds one summary row, a type label, an amount and a count num, with no check that the amount
 * and num agree.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 返点统计：一类返点的合计金额(元)与笔数
 */
public class DepoistStaInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private Double amount;
	/**
	 * Integer wrapper, so it stays null until set, and unboxing a null throws.
	 */
	private Integer num;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
