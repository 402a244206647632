/*
 * Serializable answer with no fields, so nothing beyond its type reaches the caller.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResDelCustom implements Serializable {
}
