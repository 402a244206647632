package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 查询反馈列表：请求参数
 */
public class ReqListFeedback extends Parameter implements Serializable {
}
