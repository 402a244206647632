package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * app 下载地址：请求参数
 */
public class ReqGetInstallUrl extends Parameter implements Serializable {
}
