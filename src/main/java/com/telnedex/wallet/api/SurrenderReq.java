/*
 * Holds only a serialization version; it declares no query fields.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 退保分页查询条件
 */
public class SurrenderReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
