/*
 * Stand-in for the 7moor IM SDK's Peer (com.moor.imkf.model.entity): a customer-service group.
 */
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
