package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 绑定、解绑微信应答
 */
public class ResBindWechat implements Serializable {
}
