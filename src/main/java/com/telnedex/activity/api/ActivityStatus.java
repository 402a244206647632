package com.telnedex.activity.api;

/**
 * 活动状态
 */
public enum ActivityStatus {
	/** 草稿 */
	Draft,
	/** 已发布 */
	Publish,
	/** 已结束 */
	Finish
}
