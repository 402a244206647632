package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 注册账户：应答
 */
public class ResRegAccount implements Serializable {
}
