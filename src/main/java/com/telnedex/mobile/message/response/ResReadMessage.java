package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 读取消息：应答
 */
public class ResReadMessage implements Serializable {
}
