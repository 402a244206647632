package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 退保信息
 */
public class SurrenderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
