/*
 * Adds no fields of its own, so it carries only what Parameter defines.
 */
package com.telnedex.mdr.gateway.request;

import com.telnedex.common.gateway.Parameter;

/**
 * MDR上报请求(ReportInvoke/ReportKeepAlive)
 */
public class ReqMdr extends Parameter {

	private static final long serialVersionUID = 1L;

}
