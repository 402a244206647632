package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 推送应用(appKey)信息
 */
public class JPushCodeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
