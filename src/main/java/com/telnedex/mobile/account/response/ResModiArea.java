package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改地区应答
 */
public class ResModiArea implements Serializable {
}
