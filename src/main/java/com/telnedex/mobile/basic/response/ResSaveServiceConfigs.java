package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's saveServiceConfigs service.
 */
public class ResSaveServiceConfigs implements Serializable {

}
