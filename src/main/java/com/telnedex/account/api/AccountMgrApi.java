/*
 * Service contract for user accounts: registration, login by cellphone, WeChat, QQ or Alipay,
 * profile and password changes, binding of phones, bank cards and external ids and unbinding of
 * cards and ids, lookups by many keys, SMS sending, ticket items and certification records. Data
 * crosses it as AccountInfo, AccountMainInfo, BankInfo, AccountCertInfo and related types, keyed
 * mostly by the account string. Checked exceptions vary by method: many declare ApiException, two
 * declare Exception and the rest declare none, so handle each call by its own signature.
 */
package com.telnedex.account.api;

import com.telnedex.common.ApiException;

import java.util.Date;
import java.util.List;

public interface AccountMgrApi {	

	String getHeadImageUrl(String account) throws ApiException;

	String getShareUrl(String account) throws ApiException;

	String getInstallUrl(String account) throws ApiException;

	String getCardShareUrl(String account)throws ApiException;

	/**
	 * Declares no checked exception, unlike most methods here, so an implementation can report
	 * failure only through unchecked exceptions.
	 */
	List<AccountMainInfo> getAccountMainInfos(String marketcode);

	AccountMainInfo findByWechat_openid(String wechat_openid) throws ApiException;

	/**
	 * Returns a list, whereas findByWechat_openid returns a single AccountMainInfo, so one union
	 * id may match several records.
	 */
	List<AccountMainInfo> findByWechat_unionid(String wechatUnionid) throws ApiException;

	/**
	 * All eleven arguments are strings, so the compiler cannot catch swapped values; pass them as
	 * cellphone, nickname, password, signname, wechat, alipay, id_card, province, city,
	 * marketcode, appId.
	 */
	String regAccount(String cellphone, String nickname, String password, String signname,
							  String wechat, String alipay, String id_card, String province, String city,
							  String marketcode, String appId) throws ApiException;

	void modifyAccountBasickInfo(String account, AccountInfo accountInfo) throws ApiException;

	void setDefaultBankNo(String account, String bankNo) throws ApiException;

	void bindQq(String account, String qq_openid) throws ApiException;

	void unbindQq(String account, String qq_openid) throws ApiException;

	void bindWechat(String account, String wechat_openid) throws ApiException;

	void bindWechat_no(String account, String wechat_no) throws ApiException;

	void unbindWechat(String account, String wechat_openid) throws ApiException;

	void bindAlipay(String account, String alipay_no) throws ApiException;


	void unbindAlipay(String account, String alipay_no) throws ApiException;


	void bindIdentiy(String account, String name, String idCard, String idCard_posit_no, String idCard_back_no, String idCard_valid) throws ApiException;

	void bindCellphone(String account, String cellphone, String checkcode) throws ApiException;

	void modifyPw(String account, String old_pw, String new_pw) throws ApiException;


	void postHeadImage(String account, String headImage) throws ApiException;

	/**
	 * Eight strings in the order account, bankType, bankCode, bankNo, bankName, bankArea,
	 * bankBranch, bankCity; the compiler cannot flag them when swapped.
	 */
	void bindBankNo(String account, String bankType, String bankCode, String bankNo, String bankName, String bankArea,
					String bankBranch, String bankCity) throws ApiException;

	void unbindBankNo(String account, String bankNo) throws ApiException;

	/**
	 * isAndriold is a boxed Boolean, so the signature accepts null, and code that unboxes it would
	 * then throw NullPointerException.
	 */
	void checkCode(String openid, Boolean isAndriold, String userimei) throws ApiException;

	void checkCodeByAccount(String account) throws ApiException;


	AccountInfo getUserBasicInfo(String account) throws ApiException;


	AccountInfo loginByWechat(String wechat_code, String key, String nickname,
							  Gender gender, String headImage) throws ApiException;


	String AccountLoginOverTime(String account) throws ApiException;



	AccountInfo loginByCellphone(String cellphone, String loginPwd,String loginCode) throws ApiException;



	AccountInfo loginByQq(String wechat_code) throws ApiException;


	AccountInfo loginByAlipay(String alipay_user_id) throws ApiException;



	/**
	 * Starts with bankNo, bankName, bankCode and bankType and puts account fifth, unlike
	 * bindBankNo, so map arguments between the two by name, not by position.
	 */
	BankInfo updateQueryBankInfo(String bankNo, String bankName, String bankCode, String bankType,
								 String account, String bankBranch, String bankProvince, String bankCity) throws ApiException;



	List<String> listUpAccount(String account, Integer level) throws ApiException;


	List<BankInfo> myBankInfo(String account) ;

	AccountInfo findByAccount(String account);

	AccountInfo findByWechat(String wechat);

	List<AccountInfo> findByParnterOrCity(String parent, String province, String city);

	AccountInfo findTopAccount(String account);

	List<BankInfo> listBankno(String account) throws ApiException;


	AccountInfo findBycard(String idCard);

	List<AccountInfo> findByCellphone(String cellphone);

	List<AccountInfo> findphoneandidcard(String phone_card);


	void SendTextSMSTask(String cellphone, String msg, String marketcode);

	void modifyAlert(String alertId, Boolean alert1, Date alertDate) throws ApiException;


	void cardVerify(IDCardVerifyReq idCardVerifyReq);

	List<AccountInfo> findAccountByCellCard(String cellphone, String vipcode);

	void delAccount(AccountInfo accountInfo);

	void UpAccountExamstatus(AccountInfo accountInfo);

	void deletTicketItem(String account,String ticketCode);

	void saveAccount(AccountInfo accountInfo);

	void setPassword(String account, String password);

	List<String> getTickets(String account);

	/**
	 * offset and rows are boxed Integers, so the signature accepts null for either.
	 */
	List<AccountInfo> listAccount(Integer offset, Integer rows) throws ApiException;

	void sendQuotaMessage(String cellphone, String content, String vipcode, String product);

	/**
	 * All seven arguments are strings, in the order cellphone, content, vipcode, signName, domain,
	 * flag, validperoid; keep that order.
	 */
	void sendCarQuotaMessageOfJT(String cellphone, String content, String vipcode, String signName,String domain,String flag,String validperoid );

	List<AccountInfo> getFriends(String vipcode, Date startTime, Date endTime);

	AccountInfo getVipNewMemberInfo(String uppaccount) throws Exception;

	Integer getVipMemberCount(String vipcode, Date startTime, Date endTime) throws Exception;

	String saveOrUpdAccount(AccountInfo accountInfo);

	AccountInfo findByLoginCode(String code);

	public String getInvitationConf(String vipcode);

	void checkCodeByCellphone(String cellPhone, String userimei) throws ApiException;

	String regUpper(String marketCode) throws ApiException;

    //鉴权次数表操作
	void saveIdentifyLog(IdentifyLogInfo identifyLogInfo);

	//auth字段信息记录
	void saveAccountMain(AccountMainInfo accountMainInfo);

	void updateAccountMain(AccountMainInfo user) throws ApiException;

	TicketItemInfo getTicketItem(String ticketItemCode);

	void delTicketItem(TicketItemInfo ticketItem);

	/**
	 * Eight arguments, six of them strings, with min_days and max_days as boxed Integers at the
	 * end.
	 */
	void saveTicketItem(String ticketItem, String account, String productType, String vipcode, String effectiveDateStrBS, String expiryDateStrBS, Integer min_days, Integer max_days);

	void checkCodeWechat(String openId, String cellPhone, String nickName,Boolean isQRcode,String password);

	/**
	 * Returns a boxed Boolean, so check it for null before unboxing.
	 */
	Boolean quotationSms(String number, String taskId) throws ApiException;

	void modifyPwdByAccount(String account, String password, String phone) throws ApiException;


    List<BankTypeInfo> findByBankName(String name);

	void saveOrUpdBankType(BankTypeOcrInfo bankTypeOcr);

	BankTypeOcrInfo findBankTypeOcr(String bankNo);

	List<AccountInfo> findById_card(String idCard);

	//实体认证信息上、保存
	AccountCertInfo findAccountCertInfo(String vipCode, String idCode, String certName, String certIdcard);

	String  saveOrUpdAccountCert(AccountCertInfo accountCertInfo);
}
