/*
 * Serializable holder for a question message: start time, number, image group number, account,
 * account name, the pcOrApp value, the reviewed content and the context text. All are strings with
 * unchecked getters and setters.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * Unlike FeedbackInfo, this class carries account_name and context, and it names the image group
 * field image_no rather than imageno, so code mapping between the two must account for those
 * differences.
 */
public class QusetionMessageInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String start_time;
	private String back_no; //主键
	private String image_no;//组图编号
	private String account; //用户账号
	private String account_name;// 账号名称
	private String pcOrApp;
	private String back_name; //审查内容
	private String context;
	public String getBack_no() {
		return back_no;
	}
	public void setBack_no(String back_no) {
		this.back_no = back_no;
	}
	public String getImage_no() {
		return image_no;
	}
	public void setImage_no(String image_no) {
		this.image_no = image_no;
	}
	public String getBack_name() {
		return back_name;
	}
	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPcOrApp() {
		return pcOrApp;
	}
	public void setPcOrApp(String pcOrApp) {
		this.pcOrApp = pcOrApp;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getAccount_name() {
		return account_name;
	}
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
}
