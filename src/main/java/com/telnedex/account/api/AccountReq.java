/*
 * Serializable class with no fields; it declares only its serialVersionUID.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 后台账户分页查询条件
 */
public class AccountReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
