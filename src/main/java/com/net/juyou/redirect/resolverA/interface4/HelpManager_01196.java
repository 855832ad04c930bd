package com.net.juyou.redirect.resolverA.interface4;

import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Page;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parses replies into Bean_01196 lists (JSON array of flat objects keyed like the bean's fields).
 * The parsers whose callers declare JSONException pass it on; the others give an empty list.
 */
public class HelpManager_01196 {

	public ArrayList<Bean_01196> search_info_by_phone(String json) throws JSONException {
		return HelpManager_01168.listOrThrow(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> red_bags_search(String json) throws JSONException {
		return HelpManager_01168.listOrThrow(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> myBankCard(String json) throws JSONException {
		return HelpManager_01168.listOrThrow(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> wo(String json) {
		return HelpManager_01168.list(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> fachu_hongbao(String json) {
		return HelpManager_01168.list(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> shoudao_hongbao(String json) {
		return HelpManager_01168.list(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> lq_detail(String json) {
		return HelpManager_01168.list(json, Bean_01196.class);
	}

	public ArrayList<Bean_01196> pocket_money(String json) {
		return HelpManager_01168.list(json, Bean_01196.class);
	}

	public Page quitGroupChat(String json) {
		return HelpManager_01168.page(json, Bean_01196.class);
	}
}
