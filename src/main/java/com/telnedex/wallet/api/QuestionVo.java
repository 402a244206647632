/*
 * Serializable holder for one exam question: its text, a list of options and the correct answer,
 * each stored and returned as given.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;
import java.util.List;

/**
 * 考试题目
 */
public class QuestionVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String question;// 题目

	private List<String> options;// 选项

	private String answer;// 正确答案

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * object's options.
	 */
	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
