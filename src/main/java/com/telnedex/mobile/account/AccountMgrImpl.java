package com.telnedex.mobile.account;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.account.request.ReqBindWechat_no;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.telnedex.mobile.account.request.ReqFindAccountByCell;
import com.telnedex.mobile.account.request.ReqGetShareUrl;
import com.telnedex.mobile.account.request.ReqLoginByCellphone;
import com.telnedex.mobile.account.request.ReqModiArea;
import com.telnedex.mobile.account.request.ReqModiNickname;
import com.telnedex.mobile.account.request.ReqRegAccount;
import com.telnedex.mobile.account.request.ReqRegAccountWechat;
import com.telnedex.mobile.account.response.ResBindWechat_no;
import com.telnedex.mobile.account.response.ResCertJumpUrl;
import com.telnedex.mobile.account.response.ResCheckAccountStatus;
import com.telnedex.mobile.account.response.ResCheckCodeBycellphone;
import com.telnedex.mobile.account.response.ResFindAccountByCell;
import com.telnedex.mobile.account.response.ResGetHeadImageUrl;
import com.telnedex.mobile.account.response.ResGetShareUrl;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResListBankno;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.account.response.ResModiArea;
import com.telnedex.mobile.account.response.ResModiNickname;
import com.telnedex.mobile.account.response.ResRegAccount;
import com.telnedex.mobile.account.response.ResRegAccountWechat;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账户服务实现类：注册、登录、验证码与个人信息
 */
@Controller
@RequestMapping(value = "/account")
public class AccountMgrImpl extends RequestProcBase implements AccountMgr {

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private AccountWebMgr accountWebMgr;

	/** 手机号注册：验证码须与发往该手机的一致 */
	@Override
	public Object procReqRegAccount(Req req) throws Exception {
		ReqRegAccount reqReg = gson.fromJson(req.getPayload().toString(), ReqRegAccount.class);
		checkCheckcode(reqReg.getCellphone(), reqReg.getCheckcode());
		String upper = upperAccount(reqReg.getParent());
		String account = accountMgrApi.regAccount(reqReg.getCellphone(), reqReg.getNickName(), reqReg.getPassword(), null, null,
				null, null, reqReg.getProvince(), reqReg.getCity(), reqReg.getPartnerCode(), req.getAppid());
		if (upper != null) {
			accountWebMgr.setUpperOrVip(account, upper, null);
		}
		return new ResRegAccount();
	}

	/** 微信绑定手机号：已注册的账号绑定该微信，未注册的手机号凭验证码注册 */
	@Override
	public Object procReqRegAccountWechat(Req req) throws Exception {
		ReqRegAccountWechat reqReg = gson.fromJson(req.getPayload().toString(), ReqRegAccountWechat.class);
		AccountInfo accountInfo = validAccount(reqReg.getCellphone());
		if (accountInfo == null || !Util.isEmpty(reqReg.getCheckcode())) {
			checkCheckcode(reqReg.getCellphone(), reqReg.getCheckcode());
		}
		String account;
		if (accountInfo != null) {
			account = accountInfo.getAccount();
		} else {
			String upper = upperAccount(reqReg.getParent());
			account = accountMgrApi.regAccount(reqReg.getCellphone(), null, null, null, null, null, null, null, null,
					reqReg.getPartnerCode(), req.getAppid());
			if (upper != null) {
				accountWebMgr.setUpperOrVip(account, upper, null);
			}
		}
		accountMgrApi.bindWechat(account, reqReg.getWechat_openid());
		ResRegAccountWechat res = new ResRegAccountWechat();
		res.setAccountInfo(accountMgrApi.getUserBasicInfo(account));
		return res;
	}

	/** 手机号（或身份证号）与密码登录 */
	@Override
	public Object procReqLoginByCellphone(Req req) throws ApiException {
		ReqLoginByCellphone reqLogin = gson.fromJson(req.getPayload().toString(), ReqLoginByCellphone.class);
		AccountInfo accountInfo = accountMgrApi.loginByCellphone(reqLogin.getCellphone(), reqLogin.getPasswd(), null);
		accountInfo.setExtInfo(accountWebMgr.findAccountExt(accountInfo.getAccount()));
		ResLoginByCellphone res = new ResLoginByCellphone();
		res.setAccountInfo(accountInfo);
		return res;
	}

	@Override
	public Object procReqLoginByWechat(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqLoginByQq(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqLoginByAlipay(Req req) throws ApiException {
		return unsupported(req);
	}

	/** 账户注册、审核与认证状态 */
	@Override
	public Object procReqCheckAccountStatus(Req req) throws ApiException {
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		String certStatus = accountInfo.getCertStatus();
		ResCheckAccountStatus res = new ResCheckAccountStatus();
		res.setUserStatus(accountInfo.getUserStatus());
		res.setAuditStatus(accountInfo.getAudit_status());
		res.setWithdrawExam(accountInfo.getWithdraw_exam());
		res.setCertStatus(certStatus);
		// 已认证无须再认证
		res.setCertFlag("2".equals(certStatus) ? "0" : "1");
		if (Util.isEmpty(certStatus)) {
			res.setCertMessage("您还未进行资格认证，是否去认证？");
		} else if ("0".equals(certStatus) || "1".equals(certStatus)) {
			res.setCertMessage("您的资格认证正在审核中，请耐心等待");
		} else if ("3".equals(certStatus)) {
			res.setCertMessage("您的资格认证未通过，请重新认证");
		} else if ("4".equals(certStatus)) {
			res.setCertMessage("您的资格认证已过期，是否重新认证？");
		}
		return res;
	}

	/** 按手机号（或身份证号）查账号，isFlag：该账号已绑定此微信 */
	@Override
	public Object procReqFindAccountByCell(Req req) throws Exception {
		ReqFindAccountByCell reqFind = gson.fromJson(req.getPayload().toString(), ReqFindAccountByCell.class);
		AccountInfo accountInfo = validAccount(reqFind.getCellphone());
		ResFindAccountByCell res = new ResFindAccountByCell();
		res.setAccountInfo(accountInfo == null ? new AccountInfo() : accountInfo);
		res.setIsFlag(accountInfo != null && !Util.isEmpty(reqFind.getWechat_openid())
				&& reqFind.getWechat_openid().equals(accountInfo.getWechat_openid()));
		return res;
	}

	@Override
	public Object procReqCheckCodeByAccount(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqCheckCodeByCellphone(Req req) throws ApiException {
		return procReqCheckCode(req);
	}

	/** 微信绑定手机号时发送短信验证码 */
	@Override
	public Object procReqCheckCodeWechat(Req req) throws ApiException {
		ReqCheckCodeBycellphone reqCode = gson.fromJson(req.getPayload().toString(), ReqCheckCodeBycellphone.class);
		accountMgrApi.checkCodeWechat(reqCode.getWechat_openid(), reqCode.getCellphone(), null, null, null);
		return new ResCheckCodeBycellphone();
	}

	/** 发送短信验证码 */
	@Override
	public Object procReqCheckCode(Req req) throws ApiException {
		ReqCheckCodeBycellphone reqCode = gson.fromJson(req.getPayload().toString(), ReqCheckCodeBycellphone.class);
		accountMgrApi.checkCodeByCellphone(reqCode.getCellphone(), null);
		return new ResCheckCodeBycellphone();
	}

	@Override
	public Object procReqGetHeadImageUrl(Req req) throws ApiException {
		ResGetHeadImageUrl res = new ResGetHeadImageUrl();
		res.setImage_no(accountMgrApi.getHeadImageUrl(req.getAccount()));
		return res;
	}

	@Override
	public Object procReqPostHeadImage(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqModiNickname(Req req) throws ApiException {
		ReqModiNickname reqModi = gson.fromJson(req.getPayload().toString(), ReqModiNickname.class);
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		accountInfo.setNickname(reqModi.getNickname());
		accountMgrApi.modifyAccountBasickInfo(req.getAccount(), accountInfo);
		return new ResModiNickname();
	}

	@Override
	public Object procReqModiCellphone(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqModiGender(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqModiBirday(Req req) throws ApiException {
		return unsupported(req);
	}

	/** 修改地区：存省、市名称与地区代码（未选区县时为城市代码） */
	@Override
	public Object procReqModiArea(Req req) throws ApiException {
		ReqModiArea reqModi = gson.fromJson(req.getPayload().toString(), ReqModiArea.class);
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		accountInfo.setProvince(reqModi.getProv_name());
		accountInfo.setCity(reqModi.getCity_name());
		accountInfo.setArea(Util.isEmpty(reqModi.getArea_code()) ? reqModi.getCity_code() : reqModi.getArea_code());
		accountMgrApi.modifyAccountBasickInfo(req.getAccount(), accountInfo);
		return new ResModiArea();
	}

	@Override
	public Object procReqModiCareer(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqModiSign(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindWechat(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqUnbindWechat(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindQq(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqUnbindQq(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqGetUserBasicInfo(Req req) throws ApiException {
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		accountInfo.setExtInfo(accountWebMgr.findAccountExt(accountInfo.getAccount()));
		ResGetUserBasicInfo res = new ResGetUserBasicInfo();
		res.setAccountInfo(accountInfo);
		return res;
	}

	@Override
	public Object procReqListAccount(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqGetInstallUrl(Req req) throws ApiException {
		return unsupported(req);
	}

	/** 推荐好友的分享地址（app 传手机号或登录码） */
	@Override
	public Object procReqGetShareUrl(Req req) throws ApiException {
		ReqGetShareUrl reqShare = gson.fromJson(req.getPayload().toString(), ReqGetShareUrl.class);
		ResGetShareUrl res = new ResGetShareUrl();
		res.setShareUrl(accountMgrApi.getShareUrl(reqShare.getCellphone()));
		return res;
	}

	/** 名片的分享地址 */
	@Override
	public Object procReqGetCardShareUrl(Req req) throws ApiException {
		ReqGetShareUrl reqShare = gson.fromJson(req.getPayload().toString(), ReqGetShareUrl.class);
		ResGetShareUrl res = new ResGetShareUrl();
		res.setShareUrl(accountMgrApi.getCardShareUrl(reqShare.getCellphone()));
		return res;
	}

	@Override
	public Object procReqModifyAccountBasickInfo(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqModifyPw(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindAlipay(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqUnbindAlipay(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindCellphone(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindWechatno(Req req) throws ApiException {
		ReqBindWechat_no reqBind = gson.fromJson(req.getPayload().toString(), ReqBindWechat_no.class);
		accountMgrApi.bindWechat_no(req.getAccount(), reqBind.getBindWechat_no());
		return new ResBindWechat_no();
	}

	@Override
	public Object procReqListBankno(Req req) throws ApiException {
		ResListBankno res = new ResListBankno();
		res.setbInfos(accountMgrApi.listBankno(req.getAccount()));
		return res;
	}

	@Override
	public Object procReqListUpAccount(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqModifyIDCardPwd(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindIdentity(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqBindBankNo(Req req) throws ApiException {
		return unsupported(req);
	}

	/** 资格认证页面地址 */
	@Override
	public Object procReqCertJumpUrl(Req req) throws ApiException {
		ResCertJumpUrl res = new ResCertJumpUrl();
		res.setJumpUrl(Util.getPropertie2("uatCertUrl") + req.getAccount() + "&appId=" + req.getAppid());
		return res;
	}

	@Override
	public Object procReqAccountCertified(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqMyBank(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqSetDefaultBankNo(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqFindBankTypeOcr(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqFindByBankName(Req req) throws ApiException {
		return unsupported(req);
	}

	@Override
	public Object procReqUnbindBankNo(Req req) throws ApiException {
		return unsupported(req);
	}

	/** 验证码须与最近发往该手机的一致 */
	private void checkCheckcode(String cellphone, String checkcode) throws ApiException {
		List<AccountInfo> accountInfos = accountMgrApi.findByCellphone(cellphone);
		for (AccountInfo accountInfo : accountInfos) {
			if (!Util.isEmpty(checkcode) && checkcode.equals(accountInfo.getCheckcode())) {
				return;
			}
		}
		ApiException exception = new ApiException("1022");
		exception.setDescription("验证码错误");
		throw exception;
	}

	/** 手机号或身份证号对应的已注册账号 */
	private AccountInfo validAccount(String cellphone) {
		for (AccountInfo accountInfo : accountMgrApi.findphoneandidcard(cellphone)) {
			if (accountInfo.getStatus() == AccountStatus.Valid) {
				return accountInfo;
			}
		}
		return null;
	}

	/** 邀请码（上级的账号、手机号或身份证号）对应的账号；未填为 null */
	private String upperAccount(String parent) throws ApiException {
		if (Util.isEmpty(parent)) {
			return null;
		}
		AccountInfo upper = accountMgrApi.findByAccount(parent);
		if (upper == null) {
			upper = validAccount(parent);
		}
		if (upper == null) {
			ApiException exception = new ApiException("1024");
			exception.setDescription("邀请码不正确");
			throw exception;
		}
		return upper.getAccount();
	}

	/** app 不发送的命令，本网关不提供 */
	private Object unsupported(Req req) throws ApiException {
		throw new ApiException("unknown cmd: " + req.getCmd());
	}
}
