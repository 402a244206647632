/*
 * Plain holder for the title, tagline and link that a web page hands to native sharing. Each field
 * is null until it is set, and no setter checks its value.
 */
package com.nortalor.insbuycpic.model;

/**
 * 网页通过 kitapps://getShareInfo 交给原生分享的内容：标题、宣传语与链接
 */
public class ShareInfoModel {

	private String title;

	private String propaganda;

	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPropaganda() {
		return propaganda;
	}

	public void setPropaganda(String propaganda) {
		this.propaganda = propaganda;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
