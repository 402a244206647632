/*
 * The base answer for any ticket, null included, is false.
 */
package com.telnedex.common;

/**
 * 登录会话检查的基类；子类按票据来源覆盖 isLogin，无法确认的票据视为未登录
 */
public class BaseSessionMgr {

	public boolean isLogin(String ticket) {
		return false;
	}
}
