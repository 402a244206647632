package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's gpicNotifyQuery service.
 */
public class ResGpicNotifyQuery implements Serializable {

}
