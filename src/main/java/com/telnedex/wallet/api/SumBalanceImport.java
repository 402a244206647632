/*
 * Serializable class that declares nothing but its serialization version constant.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 入账数据导入行
 */
public class SumBalanceImport implements Serializable {

	private static final long serialVersionUID = 1L;

}
