/*
 * Takes a group_no together with Integer pageno and pagesize. All three are null until set, the
 * Integers throw on unboxing while unset, and no bounds are checked here.
 */
package com.telnedex.mobile.group.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListGroupMembers extends Parameter implements Serializable {

	private String group_no;
	private Integer pageno;
	private Integer pagesize;

	public String getGroup_no() {
		return group_no;
	}

	public void setGroup_no(String group_no) {
		this.group_no = group_no;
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

}
