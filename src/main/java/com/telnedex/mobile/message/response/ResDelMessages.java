package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 消除全部消息和删除某些消息：应答
 */
public class ResDelMessages implements Serializable {
}
