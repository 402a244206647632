package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 绑定、解绑 QQ 应答
 */
public class ResBindQq implements Serializable {
}
