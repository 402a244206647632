/*
 * Adds no fields; every value this request carries comes from Parameter.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListBankno extends Parameter implements Serializable {
}
