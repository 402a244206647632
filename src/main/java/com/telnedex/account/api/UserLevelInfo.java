/*
 * Serializable type with no fields beyond its serial version.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 用户等级信息
 */
public class UserLevelInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
