/*
 * Declares no fields of its own, so only inherited Parameter state is carried.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqGetUserBasicInfo extends Parameter implements Serializable {
}
