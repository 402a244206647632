/*
 * Carries one account's wallet figures as a serializable bean, with amounts as Double and credit
 * and ticket counts as Integer. All values are set and read through getters and setters with no
 * arithmetic. Any relation between totals, balances and withdrawn sums therefore holds only if the
 * code that fills the object keeps it.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

import javax.persistence.Column;

import org.hibernate.annotations.Index;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes that value and breaks reading previously
 * serialized instances.
 */
public class WalletInfo implements Serializable{

	/**
	 * The JPA column length of 12 and the Hibernate index name are mapping metadata only;
	 * setAccount stores a string of any length without checking it.
	 */
	@Column(length=12)
    @Index(name="account")
    private String account;				// 账号
	/**
	 * Fields from here through bal_reward_surplus are public, so callers can write them directly
	 * and bypass the setters, while the later fields are private and reachable only through
	 * accessors.
	 */
	public Double bal_total; 			// 总额
	public Double balance; 			    // 可提现余额
	public Double bal_self; 			// 个人返点余额
	public Double bal_shared;	 		// 团队分享余额
	public Double bal_withdraw; 		// 累计提现总额
	/**
	 * Counts are Integer wrappers, so an unset count is null, and unboxing it for arithmetic or
	 * comparison throws NullPointerException.
	 */
	public Integer credit; 				// 可用积分余额
	public Integer credit_withdraw; 	// 累计兑换积分
	public Integer credit_balance;	 	// 可提现积分余额
	public Integer ticket_total; 		// 优惠券总数
	public Integer ticket_valid; 		// 优惠券可用(未使用且未过期)
	public Integer ticket_expired; 		// 优惠券过期(未使用并过了过期日期)
	public Integer ticket_used; 		// 优惠券已使用
	public Double bal_reward; 			// 佣金总额
	public Double bal_reward_surplus; 	// 佣金可提现余额
	private Double bal_reward_pay; 		// 佣金已提现金额
	private Double luck_draw; 			// 抽奖释放金额总和
	private Double bal_correct;			// 合计修正金额
	private Double bal_vip;		 		// VIP个人返点余额
	private Double bal_vip_surplus; 	// VIP佣金可提现余额
	private Double bal_vip_pay; 		// VIP佣金已提现金额
	
	/**
	 * The VIP accessors come first but behave like the rest, each returning or storing its field
	 * exactly as given.
	 */
	public Double getBal_vip() {
		return bal_vip;
	}
	public void setBal_vip(Double bal_vip) {
		this.bal_vip = bal_vip;
	}
	public Double getBal_vip_surplus() {
		return bal_vip_surplus;
	}
	public void setBal_vip_surplus(Double bal_vip_surplus) {
		this.bal_vip_surplus = bal_vip_surplus;
	}
	public Double getBal_vip_pay() {
		return bal_vip_pay;
	}
	public void setBal_vip_pay(Double bal_vip_pay) {
		this.bal_vip_pay = bal_vip_pay;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public Double getBalance() {
		return balance;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}
	public Double getBal_total() {
		return bal_total;
	}
	public void setBal_total(Double bal_total) {
		this.bal_total = bal_total;
	}
	public Double getBal_self() {
		return bal_self;
	}
	public void setBal_self(Double bal_self) {
		this.bal_self = bal_self;
	}
	public Double getBal_shared() {
		return bal_shared;
	}
	public void setBal_shared(Double bal_shared) {
		this.bal_shared = bal_shared;
	}
	public Double getBal_withdraw() {
		return bal_withdraw;
	}
	public void setBal_withdraw(Double bal_withdraw) {
		this.bal_withdraw = bal_withdraw;
	}
	public Integer getCredit() {
		return credit;
	}
	public void setCredit(Integer credit) {
		this.credit = credit;
	}
	public Integer getCredit_withdraw() {
		return credit_withdraw;
	}
	public void setCredit_withdraw(Integer credit_withdraw) {
		this.credit_withdraw = credit_withdraw;
	}
	public Integer getCredit_balance() {
		return credit_balance;
	}
	public void setCredit_balance(Integer credit_balance) {
		this.credit_balance = credit_balance;
	}
	public Integer getTicket_total() {
		return ticket_total;
	}
	public void setTicket_total(Integer ticket_total) {
		this.ticket_total = ticket_total;
	}
	public Integer getTicket_valid() {
		return ticket_valid;
	}
	public void setTicket_valid(Integer ticket_valid) {
		this.ticket_valid = ticket_valid;
	}
	public Integer getTicket_expired() {
		return ticket_expired;
	}
	public void setTicket_expired(Integer ticket_expired) {
		this.ticket_expired = ticket_expired;
	}
	public Integer getTicket_used() {
		return ticket_used;
	}
	public void setTicket_used(Integer ticket_used) {
		this.ticket_used = ticket_used;
	}
	public Double getBal_reward() {
		return bal_reward;
	}
	public void setBal_reward(Double bal_reward) {
		this.bal_reward = bal_reward;
	}
	public Double getBal_reward_surplus() {
		return bal_reward_surplus;
	}
	public void setBal_reward_surplus(Double bal_reward_surplus) {
		this.bal_reward_surplus = bal_reward_surplus;
	}
	public Double getBal_reward_pay() {
		return bal_reward_pay;
	}
	public void setBal_reward_pay(Double bal_reward_pay) {
		this.bal_reward_pay = bal_reward_pay;
	}
	public Double getLuck_draw() {
		return luck_draw;
	}
	public void setLuck_draw(Double luck_draw) {
		this.luck_draw = luck_draw;
	}
	public Double getBal_correct() {
		return bal_correct;
	}
	public void setBal_correct(Double bal_correct) {
		this.bal_correct = bal_correct;
	}
	
}
