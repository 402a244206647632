package com.telnedex.mobile.account;

import com.telnedex.common.ApiException;
import com.telnedex.common.gateway.Req;

public interface AccountMgr {
	// 注册账户
	public Object procReqRegAccount(Req paramReq) throws Exception;

	public Object procReqRegAccountWechat(Req paramReq) throws Exception;

	// -----登陆相关操作
	public Object procReqLoginByCellphone(Req paramReq) throws ApiException;// 手机号登陆

	public Object procReqLoginByWechat(Req paramReq) throws ApiException;// 微信号登陆

	public Object procReqLoginByQq(Req paramReq) throws ApiException;// QQ 登陆

	public Object procReqLoginByAlipay(Req paramReq) throws ApiException;// 支付宝登陆

	// ----密码型登陆查询
	public Object procReqCheckAccountStatus(Req paramReq) throws ApiException; // 用户名、邮箱、手机查询,验证用户是否存在
	public Object procReqFindAccountByCell(Req paramReq) throws Exception;

	public Object procReqCheckCodeByAccount(Req paramReq) throws ApiException;

	public Object procReqCheckCodeByCellphone(Req paramReq) throws ApiException;

	public Object procReqCheckCodeWechat(Req paramReq) throws ApiException;

	public Object procReqCheckCode(Req paramReq) throws ApiException;

	public Object procReqGetHeadImageUrl(Req paramReq) throws ApiException; // 默认的头像图片配置

	public Object procReqPostHeadImage(Req paramReq) throws ApiException;

	public Object procReqModiNickname(Req paramReq) throws ApiException; // 修改昵称

	public Object procReqModiCellphone(Req paramReq) throws ApiException;

	public Object procReqModiGender(Req paramReq) throws ApiException;

	public Object procReqModiBirday(Req paramReq) throws ApiException;

	public Object procReqModiArea(Req paramReq) throws ApiException;

	public Object procReqModiCareer(Req paramReq) throws ApiException;

	public Object procReqModiSign(Req paramReq) throws ApiException;

	public Object procReqBindWechat(Req paramReq) throws ApiException;

	public Object procReqUnbindWechat(Req paramReq) throws ApiException;

	public Object procReqBindQq(Req paramReq) throws ApiException;

	public Object procReqUnbindQq(Req paramReq) throws ApiException;

	public Object procReqGetUserBasicInfo(Req paramReq) throws ApiException;

	public Object procReqListAccount(Req paramReq) throws ApiException;

	public Object procReqGetInstallUrl(Req paramReq) throws ApiException;

	public Object procReqGetShareUrl(Req paramReq) throws ApiException;

	public Object procReqGetCardShareUrl(Req paramReq) throws ApiException;

	public Object procReqModifyAccountBasickInfo(Req paramReq) throws ApiException;

	public Object procReqModifyPw(Req paramReq) throws ApiException;

	public Object procReqBindAlipay(Req paramReq) throws ApiException;

	public Object procReqUnbindAlipay(Req paramReq) throws ApiException;

	public Object procReqBindCellphone(Req paramReq) throws ApiException;

	public Object procReqBindWechatno(Req paramReq) throws ApiException;

	public Object procReqListBankno(Req paramReq) throws ApiException;

	public Object procReqListUpAccount(Req paramReq) throws ApiException;

	public Object procReqModifyIDCardPwd(Req paramReq) throws ApiException;

	public Object procReqBindIdentity(Req paramReq) throws ApiException;
	
	public Object procReqBindBankNo(Req paramReq) throws ApiException;

	public Object procReqCertJumpUrl(Req paramReq) throws ApiException;

	public Object procReqAccountCertified(Req paramReq) throws ApiException;

	public Object procReqMyBank(Req paramReq) throws ApiException;

	public Object procReqSetDefaultBankNo(Req paramReq) throws ApiException;

	public Object procReqFindBankTypeOcr(Req paramReq) throws ApiException;
	
	public Object procReqFindByBankName(Req paramReq) throws ApiException;
	
	public Object procReqUnbindBankNo(Req paramReq) throws ApiException;
	
}
