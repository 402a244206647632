/*
 * Adds nothing to Parameter and serves as a separate serializable request type.
 */
package com.telnedex.mobile.wallet.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListTickets extends Parameter implements Serializable {
}
