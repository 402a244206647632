/*
 * Thin fastjson wrappers that convert between JSON text, objects and lists. Empty input and any
 * parse error both give null, so callers check for null instead of catching exceptions.
 */
package com.telnedex.library.util;

import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * JSON 工具（fastjson）。解析失败或输入为空时返回 null
 */
public class JsonUtil {

	/**
	 * JSON 字符串转对象
	 */
	public static <T> T json2entity(String json, Class<T> clazz) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 对象（JSON 字符串或已解析的 JSON 对象）转为指定类型
	 */
	public static <T> T obj2entity(Object obj, Class<T> clazz) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof String) {
			return json2entity((String) obj, clazz);
		}
		// A non-string object is serialized to JSON text and parsed again, which converts it into
		// clazz field by field.
		return json2entity(JSON.toJSONString(obj), clazz);
	}

	/**
	 * 对象转 JSON 字符串
	 */
	public static String obj2Str(Object obj) {
		return JSON.toJSONString(obj);
	}

	/**
	 * JSON 数组字符串转列表
	 */
	public static <T> List<T> json2list(String json, Class<T> clazz) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
