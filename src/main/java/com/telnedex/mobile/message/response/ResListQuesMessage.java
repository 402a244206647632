/*
 * Response that carries the replies to a feedback entry as QusetionMessageInfo records, with the
 * type name spelled as it stands.
 */
package com.telnedex.mobile.message.response;

import com.telnedex.message.api.QusetionMessageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询意见反馈回复信息：应答
 */
public class ResListQuesMessage implements Serializable {

	private List<QusetionMessageInfo> listQues;

	public List<QusetionMessageInfo> getListQues() {
		return listQues;
	}

	public void setListQues(List<QusetionMessageInfo> listQues) {
		this.listQues = listQues;
	}

}
