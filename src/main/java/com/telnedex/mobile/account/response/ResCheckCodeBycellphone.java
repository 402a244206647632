package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 获取短信验证码应答
 */
public class ResCheckCodeBycellphone implements Serializable {
}
