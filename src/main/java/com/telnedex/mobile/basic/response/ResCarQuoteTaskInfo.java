package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's getCarQuoteTaskInfo, updateCarQuoteInfo service.
 */
public class ResCarQuoteTaskInfo implements Serializable {

}
