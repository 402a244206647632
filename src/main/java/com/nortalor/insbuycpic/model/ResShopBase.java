/*
 * Response holder with a nested ShopBase that carries the shop number. shopBase is null until it
 * is set, so callers check it before reading shopNo.
 */
package com.nortalor.insbuycpic.model;

/**
 * 查询经销商店铺（ShopBase）的应答：已开店时 shopBase 带店铺号
 */
public class ResShopBase {

	private ShopBase shopBase;

	public ShopBase getShopBase() {
		return shopBase;
	}

	public void setShopBase(ShopBase shopBase) {
		this.shopBase = shopBase;
	}

	public static class ShopBase {

		private String shopNo;

		public String getShopNo() {
			return shopNo;
		}

		public void setShopNo(String shopNo) {
			this.shopNo = shopNo;
		}
	}
}
