/*
 * Serializable carrier for one feedback entry: its number, account, image group number, content
 * text and creation time. All are held as plain strings, and the getters and setters store
 * whatever is passed, null included, with no checks.
 */
package com.telnedex.message.api;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String back_no;//编号
	private String account;//用户账号
	private String imageno;//组图编号
	private String back_name;//内容
	private String start_time;//创建时间
	
	public String getBack_no() {
		return back_no;
	}
	public void setBack_no(String back_no) {
		this.back_no = back_no;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getBack_name() {
		return back_name;
	}
	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getImageno() {
		return imageno;
	}
	public void setImageno(String imageno) {
		this.imageno = imageno;
	}
	
}
