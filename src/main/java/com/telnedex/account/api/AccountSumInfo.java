/*
 * Empty Serializable class; its only member is serialVersionUID.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 账户统计信息
 */
public class AccountSumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
