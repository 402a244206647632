package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 发送消息：应答
 */
public class ResSendMessage implements Serializable {
}
