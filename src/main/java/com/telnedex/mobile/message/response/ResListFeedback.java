/*
 * Response listing feedback entries as FeedbackInfo records, and its accessors keep the lowercase
 * l.
 */
package com.telnedex.mobile.message.response;

import com.telnedex.message.api.FeedbackInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询反馈列表：应答
 */
public class ResListFeedback implements Serializable {

	private List<FeedbackInfo> lInfos;

	public List<FeedbackInfo> getlInfos() {
		return lInfos;
	}

	public void setlInfos(List<FeedbackInfo> lInfos) {
		this.lInfos = lInfos;
	}

}
