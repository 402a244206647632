package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 设置消息推送：应答
 */
public class ResSetMessageSetting implements Serializable {
}
