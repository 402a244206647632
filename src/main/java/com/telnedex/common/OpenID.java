/*
 * A random UUID without dashes: 32 lowercase hex characters per call.
 */
package com.telnedex.common;

import java.util.UUID;

/**
 * 生成全局唯一编号
 */
public class OpenID {

	public static String generateOpenId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
