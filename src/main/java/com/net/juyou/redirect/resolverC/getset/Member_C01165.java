package com.net.juyou.redirect.resolverC.getset;

/**
 * A saved group chat (id, name, photo: the members' head pictures joined by commas) or a user's profile row.
 */
public class Member_C01165 {
	private String id;
	private String name;
	private String photo;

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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
