package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 更新app：应答
 */
public class ResUpdateApp implements Serializable {
}
