package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 设为默认卡、解绑银行卡应答
 */
public class ResSetDefaultBankNo implements Serializable {
}
