/*
 * A distinct request type declaring no fields beyond those of Parameter.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqExam extends Parameter implements Serializable {
}
