package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ReqQuotation.extendInfoDto.
 */
public class ExtendInfoDto implements Serializable {

}
