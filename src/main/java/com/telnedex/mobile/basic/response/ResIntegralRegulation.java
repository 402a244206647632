/*
 * Wraps one list of UserIntegral entries; the list reference is stored and returned as given, so
 * null and empty lists pass through unchanged.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getIntegral service.
 */
public class ResIntegralRegulation implements Serializable {

	private List<UserIntegral> userIntegrals;

	public List<UserIntegral> getUserIntegrals() {
		return userIntegrals;
	}

	public void setUserIntegrals(List<UserIntegral> userIntegrals) {
		this.userIntegrals = userIntegrals;
	}
}
