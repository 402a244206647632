package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Payload of the GpicApplyBuy command.
 */
public class ResGpicApplyBuy implements Serializable {

}
