/*
 * Holds the addresses the app calls. They are static constants, each made from a root address plus
 * a path. The gateway root, the image service host and the MDR host each come from their own
 * system property.
 */
package com.nortalor.insbuycpic;

/**
 * 服务地址。网关地址都由 SERVER 拼出：取系统属性 insbuy.server，
 * 未设置时为本机的 web 服务 http://127.0.0.1:8080/mobile。
 */
public class AppConfig {

	/**
	 * web 服务根地址
	 */
	public static final String SERVER = System.getProperty("insbuy.server", "http://127.0.0.1:8080/mobile");

	/**
	 * Each URL is fixed when the class is first loaded. The insbuy.server property must therefore
	 * be set before any code touches AppConfig, because later changes are not seen. With the
	 * default root this value ends in /mobile/basic.
	 */
	public static final String BASIC_URL = SERVER + "/basic";

	public static final String ACCOUNT_URL = SERVER + "/account";

	public static final String WALLET_URL = SERVER + "/wallet";

	public static final String EXAM_URL = SERVER + "/wallet";

	public static final String GROUP_URL = SERVER + "/group";

	public static final String MESSAGE_URL = SERVER + "/message";

	public static final String ACTIVITYS_URL = SERVER + "/activity";

	public static final String PAYMENT_URL = SERVER + "/payment";

	public static final String BUSINES_URL = SERVER + "/customer";

	/**
	 * Gateway for image commands such as AddImage and QueryImgs. It is separate from the image
	 * service host used for upload and download.
	 */
	public static final String IMAGE_URL = SERVER + "/image";

	/**
	 * 安装包下载
	 */
	public static final String APK_URL = SERVER + "/count/downloadApp";

	/**
	 * 版本说明（JSON：version、versionname、updateMsg、force_upgrade、partnerCode）
	 */
	public static final String VERSION_URL = SERVER + "/app/eprd.xml";

	/**
	 * 微信网关：按登录码查询经销商店铺（ShopBase）
	 */
	public static final String WECHAT_GATEWAY_URL = SERVER + "/wechatgateway/basic/";

	/**
	 * 开店页面，后接 loginCode
	 */
	public static final String OPENSHOP = SERVER + "/shop/open.html?loginCode=";

	/**
	 * 我的店铺页面，%s 依次为 shopNo、loginCode
	 */
	public static final String MYSTORE = SERVER + "/shop/store.html?shopNo=%s&loginCode=%s";

	/**
	 * MDR 埋点网关：取系统属性 insbuy.mdr，未设置时为本机 8581 端口
	 */
	public static final String MDR_URL = System.getProperty("insbuy.mdr", "http://127.0.0.1:8581/mamApp/mdr");

	/**
	 * 图片服务下载地址，%s 为图片编号：取系统属性 insbuy.image，未设置时为本机 8580 端口
	 */
	public static final String IMAGE_DOWNLOAD_URL = System.getProperty("insbuy.image", "http://127.0.0.1:8580") + "/image/download?image_no=%s";

	/** 图片服务上传地址（同一 insbuy.image）：表单 buz_no、type、filename 与文件 file，应答影像号 */
	public static final String IMAGE_UPLOAD_URL = System.getProperty("insbuy.image", "http://127.0.0.1:8580") + "/ImageUpload";
}
