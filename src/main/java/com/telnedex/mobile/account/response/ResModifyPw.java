package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改密码应答
 */
public class ResModifyPw implements Serializable {
}
