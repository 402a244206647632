package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 实名认证应答
 */
public class ResBindIdentity implements Serializable {
}
