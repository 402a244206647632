/*
 * Field-less serializable answer; callers get only its type back.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResUpdQuotaionNum implements Serializable {
}
