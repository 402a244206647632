/*
 * Serializable request type for feedback paging that declares no fields.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 反馈分页查询条件
 */
public class FeedbackReq implements Serializable {

	private static final long serialVersionUID = 1L;

}
