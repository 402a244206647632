/*
 * A serializable type that declares no fields beyond its serial version.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 渠道设置分页查询条件
 */
public class ChannelSetReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
