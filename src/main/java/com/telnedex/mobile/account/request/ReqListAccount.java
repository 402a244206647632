package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 账号列表：请求参数（index 为起始位置，size 为条数）
 */
public class ReqListAccount extends Parameter implements Serializable {
}
