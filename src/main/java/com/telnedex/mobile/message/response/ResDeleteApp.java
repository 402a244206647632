package com.telnedex.mobile.message.response;

import java.io.Serializable;

/**
 * 删除app：应答
 */
public class ResDeleteApp implements Serializable {
}
