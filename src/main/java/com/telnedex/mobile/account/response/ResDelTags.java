/*
 * Field-less serializable answer; it returns no data to the caller.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResDelTags implements Serializable {
}
