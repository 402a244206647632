package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 返点统计
 */
public class DepoistStaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
