package com.mitetor.finance.util;

/**
 * One banner: its image URL, link, title and link target. No field is validated, and all start
 * as null.
 */
public class TextRecord {
	private String src;
	private String href;
	private String title;
	private String target;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
