package com.telnedex.mobile.activity.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 获取活动列表：请求参数
 */
public class ReqListActivity extends Parameter implements Serializable {
}
