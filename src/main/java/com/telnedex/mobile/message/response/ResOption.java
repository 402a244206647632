/*
 * Empty serializable response for submitting an opinion, with no fields.
 */
package com.telnedex.mobile.message.response;

import java.io.Serializable;

public class ResOption implements Serializable {
}
