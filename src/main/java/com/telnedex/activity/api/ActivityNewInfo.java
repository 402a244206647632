/*
 * Serializable bean for one activity, as ActivityMgrApi.findByPartnerCode and getActivityByCode
 * return it. Start, end and status dates are strings with no format enforced here;
 * DateFormat.convent_yyyyMMdd and its siblings parse such text when a caller needs a Date.
 */
package com.telnedex.activity.api;

import java.io.Serializable;

/**
 * 活动信息
 */
public class ActivityNewInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String content;

	private String imageNoSmall;

	private String enterUrl;

	/**
	 * A Boolean wrapper, so null is a third state beside true and false; the accessor is
	 * getIsBanner, so bean tools name the property isBanner.
	 */
	private Boolean isBanner;

	private String startDate;

	private String endDate;

	private String statusDate;

	/**
	 * One of Draft, Publish or Finish, or null when unset.
	 */
	private ActivityStatus status;


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageNoSmall() {
		return imageNoSmall;
	}

	public void setImageNoSmall(String imageNoSmall) {
		this.imageNoSmall = imageNoSmall;
	}

	public String getEnterUrl() {
		return enterUrl;
	}

	public void setEnterUrl(String enterUrl) {
		this.enterUrl = enterUrl;
	}

	public Boolean getIsBanner() {
		return isBanner;
	}

	public void setIsBanner(Boolean isBanner) {
		this.isBanner = isBanner;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public ActivityStatus getStatus() {
		return status;
	}

	public void setStatus(ActivityStatus status) {
		this.status = status;
	}
}
