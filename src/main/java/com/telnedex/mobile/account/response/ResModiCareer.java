package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 修改职业应答
 */
public class ResModiCareer implements Serializable {
}
