package com.net.juyou.redirect.resolverA.getset;

import java.io.Serializable;

/**
 * A moment (朋友圈动态) or one of its comments or comment notices. photo holds the moment's pictures
 * joined by commas, photo1 the author's head picture; a comment row uses photo for the head picture
 * and upname for the name it answers. A notice row names the commenter in nnickname/nphoto1, the
 * comment text in comment, its time in dftime and the comment id in cid.
 */
public class Dongtai implements Serializable {
	private int id;
	private int user_id;
	private String nickname = "";
	private String photo = "";
	private String photo1 = "";
	private String content = "";
	private String time = "";
	private String age = "";
	private String juli_km = "";
	private int is_v;
	private int is_zan;
	private int like_number;
	private int comments_number;
	private int status;
	private String upname = "";
	private int cid;
	private String comment = "";
	private String dftime = "";
	private String nnickname = "";
	private String nphoto1 = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto1() {
		return photo1;
	}

	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getJuli_km() {
		return juli_km;
	}

	public void setJuli_km(String juli_km) {
		this.juli_km = juli_km;
	}

	public int getIs_v() {
		return is_v;
	}

	public void setIs_v(int is_v) {
		this.is_v = is_v;
	}

	public int getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}

	public int getLike_number() {
		return like_number;
	}

	public void setLike_number(int like_number) {
		this.like_number = like_number;
	}

	public int getComments_number() {
		return comments_number;
	}

	public void setComments_number(int comments_number) {
		this.comments_number = comments_number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUpname() {
		return upname;
	}

	public void setUpname(String upname) {
		this.upname = upname;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDftime() {
		return dftime;
	}

	public void setDftime(String dftime) {
		this.dftime = dftime;
	}

	public String getNnickname() {
		return nnickname;
	}

	public void setNnickname(String nnickname) {
		this.nnickname = nnickname;
	}

	public String getNphoto1() {
		return nphoto1;
	}

	public void setNphoto1(String nphoto1) {
		this.nphoto1 = nphoto1;
	}
}
