/*
 * Pairs an install URL with a list of Product entries; both are stored and returned as given, with
 * no checks or copies.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getProductservice.
 */
public class ResProduct implements Serializable {

	private String installUrl;
	private List<Product> products;

	public String getInstallUrl() {
		return installUrl;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}
}
