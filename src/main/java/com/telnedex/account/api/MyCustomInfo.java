package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 我的客户统计
 */
public class MyCustomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
