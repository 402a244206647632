/*
 * Serializable type for a user's message content that declares no fields.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 用户消息内容
 */
public class MessageAccountContent implements Serializable {

	private static final long serialVersionUID = 1L;

}
