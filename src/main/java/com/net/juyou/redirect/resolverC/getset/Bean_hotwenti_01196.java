package com.net.juyou.redirect.resolverC.getset;

/**
 * A hot question of the help centre.
 */
public class Bean_hotwenti_01196 {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
