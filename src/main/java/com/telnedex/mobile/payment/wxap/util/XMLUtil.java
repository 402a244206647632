/*
 * Turns a notification XML string into a map one level below the root; hasElementChild chooses
 * between an element's text and getChildrenText, which serialises nested content back into XML.
 * Duplicate element names keep the last value because HashMap.put overwrites, and key order is not
 * preserved.
 */
package com.telnedex.mobile.payment.wxap.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 
 * 名称: XMLUtil <br/>
 * 描述: 微信支付 XML 报文解析<br/>
 */
public class XMLUtil {

	/**
	 * 解析 xml，返回根元素下第一级元素的键值对：元素名为键；
	 * 没有子元素的取其文本，有子元素的取其子元素的 xml 串
	 * @param strxml 报文
	 * @return Map（报文为空时为空 Map）
	 */
	public static Map<String, Object> doXMLParse(String strxml) throws Exception {
		Map<String, Object> m = new HashMap<String, Object>();
		if (strxml == null || strxml.trim().length() == 0) {
			// Null or whitespace-only input returns an empty map without building a parser.
			return m;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 通知报文来自外部，不处理 DTD 与外部实体
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The input is trimmed first, since any content before an XML declaration makes the parse
		// fail.
		Element root = builder.parse(new InputSource(new StringReader(strxml.trim()))).getDocumentElement();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			// Text, whitespace and CDATA nodes directly under the root are skipped, while CDATA
			// inside an element stays in its text content.
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			m.put(node.getNodeName(), hasElementChild(node) ? getChildrenText(node) : node.getTextContent());
		}
		return m;
	}

	private static boolean hasElementChild(Node node) {
		NodeList list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 子元素的 xml 串
	 */
	private static String getChildrenText(Node node) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter sw = new StringWriter();
		NodeList list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			// Each child node, including text between elements, is written in turn to the same
			// writer without a declaration; for example, an element <a><b>1</b></a> yields
			// <b>1</b>.
			t.transform(new DOMSource(list.item(i)), new StreamResult(sw));
		}
		return sw.toString();
	}
}
