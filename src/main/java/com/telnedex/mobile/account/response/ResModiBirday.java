package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改生日应答
 */
public class ResModiBirday implements Serializable {
}
