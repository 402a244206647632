package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 存储设备信息：应答
 */
public class ResRegisterDevice implements Serializable {
}
