package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改个性签名应答
 */
public class ResModiSign implements Serializable {
}
