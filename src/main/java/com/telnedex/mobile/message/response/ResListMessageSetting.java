/*
 * Response for viewing push settings, with one MessageSettingInfo record per entry in
 * settingInfos.
 */
package com.telnedex.mobile.message.response;

import com.telnedex.message.api.MessageSettingInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查看消息推送设置：应答
 */
public class ResListMessageSetting implements Serializable {

	private List<MessageSettingInfo> settingInfos;

	public List<MessageSettingInfo> getSettingInfos() {
		return settingInfos;
	}

	public void setSettingInfos(List<MessageSettingInfo> settingInfos) {
		this.settingInfos = settingInfos;
	}

}
