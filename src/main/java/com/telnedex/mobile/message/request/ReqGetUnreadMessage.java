package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 获取未读消息的数目：请求参数
 */
public class ReqGetUnreadMessage extends Parameter implements Serializable {
}
