/*
 * Groups coupons into three lists: recommend, recommend upper and user.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getCoupon service.
 */
public class ResCouponRegulation implements Serializable {

	/**
	 * The three lists are independent, and nothing here stops one coupon from appearing in more
	 * than one of them. The getters return the stored lists, so edits made through them change
	 * this object, and a list that is never set stays null rather than empty.
	 */
	private List<Coupon> recommendCouponList;
	private List<Coupon> recommendUpperCouponList;
	private List<Coupon> userCouponList;

	public List<Coupon> getRecommendCouponList() {
		return recommendCouponList;
	}

	public void setRecommendCouponList(List<Coupon> recommendCouponList) {
		this.recommendCouponList = recommendCouponList;
	}

	public List<Coupon> getRecommendUpperCouponList() {
		return recommendUpperCouponList;
	}

	public void setRecommendUpperCouponList(List<Coupon> recommendUpperCouponList) {
		this.recommendUpperCouponList = recommendUpperCouponList;
	}

	public List<Coupon> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(List<Coupon> userCouponList) {
		this.userCouponList = userCouponList;
	}
}
