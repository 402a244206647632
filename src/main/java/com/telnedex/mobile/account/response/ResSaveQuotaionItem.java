/*
 * Field-less serializable answer; it carries no data back to the caller.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResSaveQuotaionItem implements Serializable {
}
