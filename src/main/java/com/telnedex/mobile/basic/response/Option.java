package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One tax-flag option the app keeps in its preferences (JSON list) for the quote page.
 */
public class Option implements Serializable {

}
