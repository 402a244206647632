package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's carInfoBeforeQurey service.
 */
public class ResBeforeQurey implements Serializable {

}
