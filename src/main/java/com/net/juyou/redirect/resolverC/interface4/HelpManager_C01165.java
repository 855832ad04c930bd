package com.net.juyou.redirect.resolverC.interface4;

import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_01168;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;

import java.util.ArrayList;

/**
 * Parses replies into Member_C01165 / User lists (JSON array of flat objects).
 */
public class HelpManager_C01165 {

	public ArrayList<Member_C01165> personalInformation(String json) {
		return HelpManager_01168.list(json, Member_C01165.class);
	}

	public ArrayList<Member_C01165> savedGroupChat(String json) {
		return HelpManager_01168.list(json, Member_C01165.class);
	}

	public ArrayList<User> group_of_active(String json) {
		return new HelpManager_01168().addressList(json);
	}
}
