/*
 * Request parameters for listing messages: messtype, type, a time filter and paging through pageno
 * and pagesize.
 */
package com.telnedex.mobile.message.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * 查询消息：请求参数
 */
public class ReqListMessage extends Parameter implements Serializable {

	private String messtype;
	/**
	 * Both paging fields are Integer wrappers and may be null when left out, and this class sets
	 * no defaults or bounds.
	 */
	private Integer pageno;
	private Integer pagesize;
	/**
	 * Kept as text, with no format enforced here.
	 */
	private String time;
	private String type;

	public String getMesstype() {
		return messtype;
	}

	public void setMesstype(String messtype) {
		this.messtype = messtype;
	}

	public Integer getPageno() {
		return pageno;
	}

	public void setPageno(Integer pageno) {
		this.pageno = pageno;
	}

	public Integer getPagesize() {
		return pagesize;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
