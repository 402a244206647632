/*
 * Serializable description of a message type. It holds the type code, a display name and the code
 * of the group it belongs to. All three are plain strings with no validation, so matching them
 * against other data is an exact, case-sensitive string comparison.
 */
package com.telnedex.message.api;

import java.io.Serializable;

/**
 * 消息类型
 */
public class MessageTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type; // 消息类型编号
	private String name; // 名称
	private String messtype; // 所属的类型分组

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMesstype() {
		return messtype;
	}

	public void setMesstype(String messtype) {
		this.messtype = messtype;
	}
}
