package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ReqInsure.invoiceInfo.
 */
public class InvoiceInfo implements Serializable {

}
