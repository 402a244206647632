package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 向账号绑定的手机发送验证码：请求参数
 */
public class ReqCheckCodeByAccount extends Parameter implements Serializable {
}
