package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 绑定或修改手机号应答
 */
public class ResBindCellphone implements Serializable {
}
