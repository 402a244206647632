package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 默认的头像图片配置：请求参数
 */
public class ReqGetHeadImageUrl extends Parameter implements Serializable {
}
