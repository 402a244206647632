/*
 * Declares the mobile account request handlers: registration, login by cellphone or third-party
 * accounts, account-status and code checks, profile edits, binding and unbinding of external
 * accounts, cellphone, identity and bank cards, and URL lookups. Every handler takes the gateway
 * Req and returns an untyped Object. The concrete response class is therefore fixed by the
 * implementation, and callers must cast it or serialize it generically.
 */
package com.telnedex.mobile.account;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

public interface AccountMgr {
	// 注册账户
	public Object procReqRegAccount(Req req) throws Exception;

	/**
	 * Like the plain registration method above and procReqFindAccountByCell, this declares the
	 * broad Exception, while every other handler declares only ApiException. A caller that catches
	 * just ApiException must handle these three separately.
	 */
	public Object procReqRegAccountWechat(Req req) throws Exception;

	// -----登陆相关操作
	public Object procReqLoginByCellphone(Req req) throws ApiException;// 手机号登陆

	public Object procReqLoginByWechat(Req req) throws ApiException;// 微信号登陆

	public Object procReqLoginByQq(Req req) throws ApiException;// QQ 登陆

	public Object procReqLoginByAlipay(Req req) throws ApiException;// 支付宝登陆

	// ----密码型登陆查询
	public Object procReqCheckAccountStatus(Req req) throws ApiException; // 用户名、邮箱、手机查询,验证用户是否存在
	public Object procReqFindAccountByCell(Req req) throws Exception;

	public Object procReqCheckCodeByAccount(Req req) throws ApiException;

	public Object procReqCheckCodeByCellphone(Req req) throws ApiException;

	public Object procReqCheckCodeWechat(Req req) throws ApiException;

	public Object procReqCheckCode(Req req) throws ApiException;

	public Object procReqGetHeadImageUrl(Req req) throws ApiException; // 默认的头像图片配置

	public Object procReqPostHeadImage(Req req) throws ApiException;

	public Object procReqModiNickname(Req req) throws ApiException; // 修改昵称

	public Object procReqModiCellphone(Req req) throws ApiException;

	public Object procReqModiGender(Req req) throws ApiException;

	public Object procReqModiBirday(Req req) throws ApiException;

	public Object procReqModiArea(Req req) throws ApiException;

	public Object procReqModiCareer(Req req) throws ApiException;

	public Object procReqModiSign(Req req) throws ApiException;

	/**
	 * Bind and unbind handlers come in pairs for WeChat, QQ, Alipay and bank numbers, while
	 * cellphone, WeChat number and identity have bind calls only.
	 */
	public Object procReqBindWechat(Req req) throws ApiException;

	public Object procReqUnbindWechat(Req req) throws ApiException;

	public Object procReqBindQq(Req req) throws ApiException;

	public Object procReqUnbindQq(Req req) throws ApiException;

	public Object procReqGetUserBasicInfo(Req req) throws ApiException;

	public Object procReqListAccount(Req req) throws ApiException;

	public Object procReqGetInstallUrl(Req req) throws ApiException;

	public Object procReqGetShareUrl(Req req) throws ApiException;

	public Object procReqGetCardShareUrl(Req req) throws ApiException;

	public Object procReqModifyAccountBasickInfo(Req req) throws ApiException;

	public Object procReqModifyPw(Req req) throws ApiException;

	public Object procReqBindAlipay(Req req) throws ApiException;

	public Object procReqUnbindAlipay(Req req) throws ApiException;

	public Object procReqBindCellphone(Req req) throws ApiException;

	public Object procReqBindWechatno(Req req) throws ApiException;

	public Object procReqListBankno(Req req) throws ApiException;

	public Object procReqListUpAccount(Req req) throws ApiException;

	public Object procReqModifyIDCardPwd(Req req) throws ApiException;

	public Object procReqBindIdentity(Req req) throws ApiException;
	
	public Object procReqBindBankNo(Req req) throws ApiException;

	public Object procReqCertJumpUrl(Req req) throws ApiException;

	public Object procReqAccountCertified(Req req) throws ApiException;

	public Object procReqMyBank(Req req) throws ApiException;

	public Object procReqSetDefaultBankNo(Req req) throws ApiException;

	public Object procReqFindBankTypeOcr(Req req) throws ApiException;
	
	public Object procReqFindByBankName(Req req) throws ApiException;
	
	public Object procReqUnbindBankNo(Req req) throws ApiException;
	
}
