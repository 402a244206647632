/*
 * Empty serializable response type for adding images, with no fields.
 */
package com.telnedex.mobile.image.response;

import java.io.Serializable;

public class ResAddImage implements Serializable {
}
