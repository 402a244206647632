package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 我的银行卡：请求参数
 */
public class ReqMyBank extends Parameter implements Serializable {
}
