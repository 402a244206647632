package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 银行卡识别结果
 */
public class BankTypeOcrInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
