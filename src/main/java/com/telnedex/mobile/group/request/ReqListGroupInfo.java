/*
 * Carries paging input as Integer pageno and pagesize. Both are null unless set, so unboxing them
 * while unset throws, and no range or starting page is enforced here.
 */
package com.telnedex.mobile.group.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqListGroupInfo extends Parameter implements Serializable {

	private Integer pageno;
	private Integer pagesize;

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
