package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改性别应答
 */
public class ResModiGender implements Serializable {
}
