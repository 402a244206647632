package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 绑定、解绑支付宝应答
 */
public class ResBindAlipay implements Serializable {
}
