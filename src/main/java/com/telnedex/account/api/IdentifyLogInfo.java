/*
 * Serializable record type with no fields beyond its serial version.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 鉴权次数记录
 */
public class IdentifyLogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
