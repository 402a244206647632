package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 绑定微信号应答
 */
public class ResBindWechat_no implements Serializable {
}
