package com.net.juyou.redirect.resolverB.interface2.redpacked;

/**
 * 红包弹窗显示的内容：发红包人的名字、头像和祝福语
 */
public class RedPacketEntity {
	public String name;
	public String avatar;
	public String remark;

	public RedPacketEntity(String name, String avatar, String remark) {
		this.name = name;
		this.avatar = avatar;
		this.remark = remark;
	}
}
