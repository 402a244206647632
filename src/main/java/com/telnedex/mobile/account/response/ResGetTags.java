/*
 * Serializable answer holding tags as a plain List of Strings, stored by reference without
 * copying.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;
import java.util.List;

public class ResGetTags implements Serializable {

	private List<String> tags;

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
