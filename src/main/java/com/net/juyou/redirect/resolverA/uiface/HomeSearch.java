/*
 * Callback contract for search results: contacts found by the search, locally stored sessions
 * matching it, and the user's own friends.
 */
package com.net.juyou.redirect.resolverA.uiface;

import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;

import java.util.List;

public interface HomeSearch {

	void presenterReturnData(List<SearchEntity01218> contactList);

	void presenterReturnLoaclDataBase(List<Session> listBySearch);

	void presenterMyFriendReturnData(List<SearchEntity01218> mfContactList);

}
