package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 考试题目
 */
public class QuestionVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
