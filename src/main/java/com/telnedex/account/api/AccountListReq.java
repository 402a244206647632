/*
 * Empty Serializable class that declares only its serialVersionUID.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 后台账户列表查询条件(兼作列表行)
 */
public class AccountListReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
