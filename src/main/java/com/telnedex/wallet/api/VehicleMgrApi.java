/*
 * Interface to fetch the exam question list and to record an account's status and scores, each
 * able to throw ApiException.
 */
package com.telnedex.wallet.api;

import com.telnedex.common.ApiException;

import java.util.List;

/**
 * 考试(题目)接口
 */
public interface VehicleMgrApi {

	List<QuestionVo> getQuestions() throws ApiException;

	/** 保存账号的考试状态与得分 **/
	void updateStatus(String account, String status, String scores) throws ApiException;
}
