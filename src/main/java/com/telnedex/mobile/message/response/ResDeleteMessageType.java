package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 删除消息类型：应答
 */
public class ResDeleteMessageType implements Serializable {
}
