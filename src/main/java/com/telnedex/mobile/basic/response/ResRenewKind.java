package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's renewKind service.
 */
public class ResRenewKind implements Serializable {

}
