/*
 * Serializable record of one points-handling entry: amount, account, channel, points type,
 * partner, order, commission fees and ratios, and status. It holds only getters and setters, and
 * every field is a boxed type, so any of them may be null when unset.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 用户积分处理表
 */
public class GoldHandleInfo implements Serializable {
	
	/**
	 * Fixed version id, so serialized copies stay readable while field changes remain compatible;
	 * changing it makes old streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	// 主键
	private Long id;

	/**
	 * Points amount is a Double, so fractional values are allowed and any arithmetic on it uses
	 * binary floating point.
	 */
	private Double goldnum;

	private String useraccount;

	private String channel;
	
	/**
	 * 体验金类型  
	 * 1：登入体验金可用积分(gold_desc)
     * 2：首次充值体验金可用积分(gold1_desc) 
     * 3：第二次充值体验金可用积分(gold2_desc)
	 */
	private String goldtype;
	
	private String comment;
	
	// 合作商
	private String partner;
	private String orderid;
	
	// 保险返佣
	private Double bi_fee;
	
	// 微金商对用户返利
	private Double ci_fee;
	
	// 保险返佣比例
	private Double bi_ratio;
	
	// 微金商对用户返利比例
	private Double ci_ratio;
	
	// 记录状态:-1为未生效，0为此条目生效。1为未审核状态
	private Integer status;
	
	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Double getGoldnum() {
		return goldnum;
	}

	public void setGoldnum(Double goldnum) {
		this.goldnum = goldnum;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Type codes are held as strings, so compare them with "1", "2" or "3", not with integers.
	 */
	public String getGoldtype() {
		return goldtype;
	}

	public void setGoldtype(String goldtype) {
		this.goldtype = goldtype;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * Nothing ties a fee to its ratio; setting one leaves the other unchanged.
	 */
	public Double getBi_fee() {
		return bi_fee;
	}

	public void setBi_fee(Double bi_fee) {
		this.bi_fee = bi_fee;
	}

	public Double getCi_fee() {
		return ci_fee;
	}

	public void setCi_fee(Double ci_fee) {
		this.ci_fee = ci_fee;
	}

	public Double getBi_ratio() {
		return bi_ratio;
	}

	public void setBi_ratio(Double bi_ratio) {
		this.bi_ratio = bi_ratio;
	}

	public Double getCi_ratio() {
		return ci_ratio;
	}

	public void setCi_ratio(Double ci_ratio) {
		this.ci_ratio = ci_ratio;
	}

	/**
	 * The codes listed on the field are not checked; any Integer, null included, can be set.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
