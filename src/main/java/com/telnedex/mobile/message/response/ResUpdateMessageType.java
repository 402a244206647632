package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 保存消息类型：应答
 */
public class ResUpdateMessageType implements Serializable {
}
