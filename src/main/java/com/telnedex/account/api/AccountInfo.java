/*
 * Mutable, serializable record of one user account: identity and contact data, third-party login
 * ids, ID-card verification data, region, level, status, display flags and an attached
 * certification record. AccountMgrApi and AccountWebMgr take it in and hand it back, for example
 * in getUserBasicInfo, loginByCellphone and saveAccount. Most fields are strings stored without
 * parsing or checks. Status, level, gender and userStatus start with defaults, and the rest start
 * null. Linked values, such as a status and its change time or certId and certInfo, live in
 * separate fields that callers must keep consistent.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * Serializing an instance also writes the objects held in extInfo and certInfo, so whatever is
 * placed in extInfo must itself be Serializable, or writing fails with NotSerializableException.
 * No serialVersionUID is declared, so changing the fields alters the derived one.
 */
public class AccountInfo implements Serializable {

    // 用户类型
    private AccountType type;
    // 上级账号
    private String parent;
    // 系统用户唯一主键
    private String account;
    // 登录名编码
    private String loginCode;
    // 用户列表存入uuid
    private String imgno;
    // 用户地区
    private String area;
    // 手机号
    private String cellphone;
    // 邮箱
    private String email;
    // 用户名
    private String nickname;
    // 昵称
    private String signname;
    // 微信openid
    private String wechat_openid;
    // 微信code
    private String checkcode;
    // 支付宝openid
    private String alipay_openid;
    // QQ开放ID
    private String qq_openid;
    // 推荐码
    private String remarks;
    // 扩展话术
    private String remarks2;
    // 下载地址
    private String shareUrl;
    // 车主头像
    private String ownerCardUrl;
    // 升级认证
    private String audit_status;
    // 认证备注说明
    private AccountExtInfo extInfo;
    // 状态
    private AccountStatus status = AccountStatus.Registing;
    // 状态修改时间
    private String status_chg_time;
    private Boolean first_single;
    private String create_date;
    // app标识
    private String appID;
    // 用户等级
    private AccountLevel level = AccountLevel.Level0;

    // 等级修改时间
    private String level_chg_time;
    // 省
    private String province;
    // 市
    private String city;
    // 性别
    private Gender gender = Gender.Male;
    // 出生日期
    private String birthday;
    // 证件号码
    private String id_card;
    // 真实姓名
    private String name;
    // 身份认证时间
    private String identify_time;
    // 用户的类型名称
    private String userTypeName;
    // h5分享的微信号码
    private String wechat_no;
    // h5分享的支付宝号码
    private String alipay_no;
    // 身份证正面照片的uuid
    private String id_card_posit_no;
    // 身份证反面照片的uuid
    private String id_card_back_no;
    // 身份证有效期
    private String identify_valid;
    // 密码
    private String password;
    // 统计参数,提现审核 1,通过 2,不通过
    private String withdraw_exam;
    // 财富值得分
    private String scores;
    // 修改时间
    private String updateTime;
    // 用户状态 00删除状态 01正常状态
    private String userStatus="1";

    /**
     * scores is text, so parse it before comparing or sorting it as a number.
     */
    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getWithdraw_exam() {
        return withdraw_exam;
    }

    public void setWithdraw_exam(String withdraw_exam) {
        this.withdraw_exam = withdraw_exam;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public String getRemarks2() {
        return remarks2;
    }

    public void setRemarks2(String remarks2) {
        this.remarks2 = remarks2;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    /**
     * Returns the very AccountExtInfo reference that was set, so edits made through it show up in
     * this account and in anything else sharing that object.
     */
    public AccountExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(AccountExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getImgno() {
        return imgno;
    }

    public void setImgno(String imgno) {
        this.imgno = imgno;
    }

    /**
     * Dates and times here, such as create_date, status_chg_time, level_chg_time and updateTime,
     * are plain strings with no parsing, so their format is whatever the caller stored.
     */
    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    /**
     * Boxed Boolean that stays null until set; writing if (getFirst_single()) on a fresh object
     * throws NullPointerException during unboxing.
     */
    public Boolean getFirst_single() {
        return this.first_single;
    }

    public void setFirst_single(Boolean first_single) {
        this.first_single = first_single;
    }

    /**
     * Null until set, because type has no default, unlike status, level and gender.
     */
    public AccountType getType() {
        return type;
    }

    public void setType(AccountType type) {
        this.type = type;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * This account string is the key that most AccountMgrApi methods take as their first argument.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignname() {
        return signname;
    }

    public void setSignname(String signname) {
        this.signname = signname;
    }

    public String getWechat_openid() {
        return wechat_openid;
    }

    public void setWechat_openid(String wechat_openid) {
        this.wechat_openid = wechat_openid;
    }

    public String getAlipay_openid() {
        return alipay_openid;
    }

    public void setAlipay_openid(String alipay_openid) {
        this.alipay_openid = alipay_openid;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    /**
     * A new object reports AccountStatus.Registing until setStatus is called.
     */
    public AccountStatus getStatus() {
        return status;
    }

    /**
     * Assigns only the status, and accepts null. It does not touch status_chg_time, so a caller
     * that changes the status must set that time itself to keep the two in step.
     */
    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    public String getStatus_chg_time() {
        return status_chg_time;
    }

    public void setStatus_chg_time(String status_chg_time) {
        this.status_chg_time = status_chg_time;
    }

    /**
     * Starts at AccountLevel.Level0 on a new object.
     */
    public AccountLevel getLevel() {
        return level;
    }

    /**
     * Leaves level_chg_time unchanged; set it separately when the level changes.
     */
    public void setLevel(AccountLevel level) {
        this.level = level;
    }

    public String getLevel_chg_time() {
        return level_chg_time;
    }

    public void setLevel_chg_time(String level_chg_time) {
        this.level_chg_time = level_chg_time;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Reads Gender.Male on a new object, so this getter cannot tell an unset gender from a male
     * one.
     */
    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * id_card is separate from certIdcard inside certInfo, and neither setter updates the other.
     */
    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentify_time() {
        return identify_time;
    }

    public void setIdentify_time(String identify_time) {
        this.identify_time = identify_time;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getWechat_no() {
        return wechat_no;
    }

    public void setWechat_no(String wechat_no) {
        this.wechat_no = wechat_no;
    }

    public String getAlipay_no() {
        return alipay_no;
    }

    public void setAlipay_no(String alipay_no) {
        this.alipay_no = alipay_no;
    }

    public String getOwnerCardUrl() {
        return ownerCardUrl;
    }

    public void setOwnerCardUrl(String ownerCardUrl) {
        this.ownerCardUrl = ownerCardUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getId_card_posit_no() {
        return id_card_posit_no;
    }

    public void setId_card_posit_no(String id_card_posit_no) {
        this.id_card_posit_no = id_card_posit_no;
    }

    public String getId_card_back_no() {
        return id_card_back_no;
    }

    public void setId_card_back_no(String id_card_back_no) {
        this.id_card_back_no = id_card_back_no;
    }

    public String getIdentify_valid() {
        return identify_valid;
    }

    public void setIdentify_valid(String identify_valid) {
        this.identify_valid = identify_valid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    /** 会员所属通道是否金额显示 0:隐藏 1:显示**/
    private String  isShowAmount;
    /** 会员所属通道能否报价 0:不能 1:能**/
    private String  isShowButton;

    /**
     * Returns the raw text. The 0 and 1 in the field comment are not checked, and an unset value
     * is null rather than either.
     */
    public String getIsShowAmount() {
        return isShowAmount;
    }

    public void setIsShowAmount(String isShowAmount) {
        this.isShowAmount = isShowAmount;
    }

    public String getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A new object returns "1" because the field is initialized to that text. setUserStatus
     * overwrites it with whatever string it is given, null included.
     */
    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }


    /** 认证状态 0：未认证；1：已认证 ，详细看认证信息表**/
    private String      certStatus;
    /** 认证信息表主键 **/
    private String      certId;

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    /**
     * Held apart from certInfo.getCertId(), and setting one leaves the other unchanged, so set
     * both when they should agree.
     */
    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }


    /** 认证信息表 ,vip不为0启用vip的证件认证 **/
    private AccountCertInfo certInfo;

    /**
     * Returns the held AccountCertInfo reference itself, so changes to it are seen by every holder
     * of that object.
     */
    public AccountCertInfo getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(AccountCertInfo certInfo) {
        this.certInfo = certInfo;
    }

    /** 职业 **/
    private String career;

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }
}
