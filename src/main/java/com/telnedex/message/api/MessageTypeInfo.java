package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 消息类型
 */
public class MessageTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
