/*
 * Keeps the signing and verification settings in one shared instance that SDKUtil reads when it
 * signs and validates messages. loadPropertiesFromSrc or loadProperties must run first; until then
 * every getter returns null. Each load overwrites all five fields.
 */
package com.telnedex.mobile.payment.unionpay;

import java.util.Properties;

import com.telnedex.common.Util;

/**
 * 
 * 名称: SDKConfig <br/>
 * 描述: 银联全渠道支付配置，从 classpath 的 acp_sdk.properties 读取<br/>
 */
public class SDKConfig {
	/** 配置文件名 */
	public static final String FILE_NAME = "acp_sdk.properties";

	/**
	 * Created eagerly and never replaced, so every caller shares the same fields and sees whatever
	 * the last load set.
	 */
	private static SDKConfig config = new SDKConfig();

	/** 前台交易请求地址 */
	private String frontRequestUrl;
	/** 签名证书路径（PKCS12 等密钥库） */
	private String signCertPath;
	/** 签名证书密码 */
	private String signCertPwd;
	/** 签名证书类型 */
	private String signCertType;
	/** 验签证书目录（存放 .cer 证书） */
	private String validateCertDir;

	public static SDKConfig getConfig() {
		return config;
	}

	/**
	 * 从 classpath 加载 acp_sdk.properties
	 */
	public void loadPropertiesFromSrc() {
		loadProperties(new Util().getProperties(FILE_NAME));
	}

	/**
	 * 按给定的配置项设置
	 */
	public void loadProperties(Properties pro) {
		frontRequestUrl = pro.getProperty("acpsdk.frontTransUrl");
		signCertPath = pro.getProperty("acpsdk.signCert.path");
		signCertPwd = pro.getProperty("acpsdk.signCert.pwd");
		// A missing certificate type falls back to PKCS12, while the other keys stay null when
		// absent.
		signCertType = pro.getProperty("acpsdk.signCert.type", "PKCS12");
		validateCertDir = pro.getProperty("acpsdk.validateCert.dir");
	}

	public String getFrontRequestUrl() {
		return frontRequestUrl;
	}

	public String getSignCertPath() {
		return signCertPath;
	}

	public String getSignCertPwd() {
		return signCertPwd;
	}

	public String getSignCertType() {
		return signCertType;
	}

	public String getValidateCertDir() {
		return validateCertDir;
	}
}
