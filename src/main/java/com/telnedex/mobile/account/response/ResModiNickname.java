package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改昵称应答
 */
public class ResModiNickname implements Serializable {
}
