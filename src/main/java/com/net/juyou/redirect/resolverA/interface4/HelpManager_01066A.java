package com.net.juyou.redirect.resolverA.interface4;

import com.net.juyou.redirect.resolverA.getset.Dongtai;
import com.net.juyou.redirect.resolverA.getset.Page;

/**
 * Parses the moments replies: each is a page {current, pageNo, totlePage, list:[...]} of Dongtai
 * rows (moments, comments or comment notices).
 */
public class HelpManager_01066A {

	public Page dongtai(String json) {
		return HelpManager_01168.page(json, Dongtai.class);
	}

	public Page dongtai1(String json) {
		return HelpManager_01168.page(json, Dongtai.class);
	}

	public Page comment(String json) {
		return HelpManager_01168.page(json, Dongtai.class);
	}

	public Page comment_notify(String json) {
		return HelpManager_01168.page(json, Dongtai.class);
	}
}
