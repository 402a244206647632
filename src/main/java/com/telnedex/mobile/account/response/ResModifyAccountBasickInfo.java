package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改基本资料应答
 */
public class ResModifyAccountBasickInfo implements Serializable {
}
