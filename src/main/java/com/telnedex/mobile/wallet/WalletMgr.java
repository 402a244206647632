/*
 * Declares the wallet request handlers: every method takes a parsed Req and returns an untyped
 * response object, and all but the withdrawal handler report failures as ApiException.
 */
package com.telnedex.mobile.wallet;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

public interface WalletMgr {


	public Object procReqGetWallet(Req reqParams) throws ApiException;
	
	public Object procReqGetCredit(Req reqParams) throws ApiException;
	
	public Object procReqFindQuestion(Req reqParams) throws ApiException;
	
	public Object procReqExam(Req reqParams) throws ApiException;
	
	public Object procReqExamResult(Req reqParams) throws ApiException;
	
	public Object procReqDepoistStaInfos(Req reqParams) throws ApiException;
	
    public Object procReqMyCredit(Req reqParams) throws ApiException;

	/**
	 * Withdrawal may throw any checked Exception, so callers must catch more than ApiException
	 * here.
	 */
	public Object procReqWithdraw(Req reqParams) throws Exception;
	
	public Object procReqListDepoist(Req reqParams) throws ApiException;

	public Object procReqListWithdrawType(Req reqParams) throws ApiException;
	
	public Object procReqListTickets(Req reqParams) throws ApiException;
	
	public Object procReqPresentdetail(Req reqParams) throws ApiException;

	public Object procReqDeposisMemberStaInfos(Req reqParams) throws ApiException;
	
	public Object procReqGetWithdraw(Req reqParams) throws ApiException;
}
