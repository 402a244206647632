/*
 * Carries a list of QuestionVo objects; an unset list stays null, so readers must test it before
 * iterating.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.QuestionVo;

import java.io.Serializable;
import java.util.List;

public class ResQuestion implements Serializable {

	private List<QuestionVo> questionVos;

	public List<QuestionVo> getQuestionVos() {
		return questionVos;
	}

	public void setQuestionVos(List<QuestionVo> questionVos) {
		this.questionVos = questionVos;
	}

}
