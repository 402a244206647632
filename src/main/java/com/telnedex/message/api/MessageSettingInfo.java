package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 用户消息设置
 */
public class MessageSettingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
