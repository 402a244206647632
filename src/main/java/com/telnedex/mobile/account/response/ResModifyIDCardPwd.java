package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 找回密码应答
 */
public class ResModifyIDCardPwd implements Serializable {
}
