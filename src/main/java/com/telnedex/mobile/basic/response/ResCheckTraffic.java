package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's queryTraffic service.
 */
public class ResCheckTraffic implements Serializable {

}
