package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Request parameters of the VipDetail call.
 */
public class ReqVipDetail extends Parameter implements Serializable {

}
