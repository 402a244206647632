/*
 * Lifecycle states of an account; AccountInfo starts each new object in Registing.
 */
package com.telnedex.account.api;

public enum AccountStatus {
	Registing, Valid, Invalid,Lock,
	/** 未活动用户(处于未实名认证用户) **/
	UnActive,
	/** 初始化用户(实名认证未绑卡用户) **/
	initialuser
}
