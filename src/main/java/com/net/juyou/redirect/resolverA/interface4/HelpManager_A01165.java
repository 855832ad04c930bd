package com.net.juyou.redirect.resolverA.interface4;

import com.net.juyou.redirect.resolverA.getset.Member_A01165;

import java.util.ArrayList;

/**
 * Parses replies into Member_A01165 lists (JSON array of flat objects keyed like the bean's fields).
 */
public class HelpManager_A01165 {

	public ArrayList<Member_A01165> personalInformation(String json) {
		return HelpManager_01168.list(json, Member_A01165.class);
	}

	public ArrayList<Member_A01165> his_details(String json) {
		return HelpManager_01168.list(json, Member_A01165.class);
	}

	public ArrayList<Member_A01165> groupByQR(String json) {
		return HelpManager_01168.list(json, Member_A01165.class);
	}

	public ArrayList<Member_A01165> registere(String json) {
		return HelpManager_01168.list(json, Member_A01165.class);
	}

	public ArrayList<Member_A01165> backpsw(String json) {
		return HelpManager_01168.list(json, Member_A01165.class);
	}
}
