package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's undwrtFlatInfoQuery service.
 */
public class ResQueryPlatformInfo implements Serializable {

}
