/*
 * Serializable request type with no fields beyond its serial version.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 身份证核验请求
 */
public class IDCardVerifyReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
