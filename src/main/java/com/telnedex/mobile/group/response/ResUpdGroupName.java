/*
 * Empty serializable response type with no fields to fill.
 */
package com.telnedex.mobile.group.response;

import java.io.Serializable;

public class ResUpdGroupName implements Serializable {
}
