package com.net.juyou.redirect.resolverC.getset;

/**
 * A question type of the help centre.
 */
public class Bean_wentitype_01196 {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
