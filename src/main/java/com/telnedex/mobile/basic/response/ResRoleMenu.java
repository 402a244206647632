package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's getH5Menu service.
 */
public class ResRoleMenu implements Serializable {

	private List<MenuJsonVo> vo;

	public List<MenuJsonVo> getVo() {
		return vo;
	}

	public void setVo(List<MenuJsonVo> vo) {
		this.vo = vo;
	}
}
