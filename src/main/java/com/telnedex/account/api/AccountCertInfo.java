/*
 * Serializable holder for one certification record: holder name, ID number, certification code,
 * validity, optional company and operation-centre codes, status, vip code and default flag, all
 * kept as strings. Every field starts null and every setter stores the value as given, so nothing
 * here enforces the 0/1 codes noted on the fields. AccountInfo carries one in its certInfo field,
 * and AccountMgrApi reads and writes it through findAccountCertInfo and saveOrUpdAccountCert.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and copies serialized before the change then fail to
 * deserialize.
 */
public class AccountCertInfo implements Serializable {

    /** 记录的唯一标识 **/
    private String certId;
    /** 认证的客户名 **/
    private String certName;
    /** 证件号 **/
    private String certIdcard;
    /** 认证编号 **/
    private String certCode;
    /** 认证有效期 **/
    private String certValidDate;
    /** 选填 所属公司编码 **/
    private String companyCode;
    /** 选填 所属运营中心编码 **/
    private String evelopCode;
    /** 状态 0:无效 1:有效 **/
    private String certStatus;
    /** vip **/
    private String vipcode;
    /** 默认认证标识 0：否 1：是**/
    private String certDefaultFlag;

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertIdcard() {
        return certIdcard;
    }

    public void setCertIdcard(String certIdcard) {
        this.certIdcard = certIdcard;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getEvelopCode() {
        return evelopCode;
    }

    public void setEvelopCode(String evelopCode) {
        this.evelopCode = evelopCode;
    }

    public String getCertValidDate() {
        return certValidDate;
    }

    public void setCertValidDate(String certValidDate) {
        this.certValidDate = certValidDate;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Returns the status text unchanged, so compare it as a string; nothing here turns it into a
     * number or boolean.
     */
    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public String getVipcode() {
        return vipcode;
    }

    public void setVipcode(String vipcode) {
        this.vipcode = vipcode;
    }

    public String getCertDefaultFlag() {
        return certDefaultFlag;
    }

    public void setCertDefaultFlag(String certDefaultFlag) {
        this.certDefaultFlag = certDefaultFlag;
    }
}
