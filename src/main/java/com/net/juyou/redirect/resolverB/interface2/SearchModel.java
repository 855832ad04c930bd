/*
 * Contract between the search presenter and its model. Each lookup takes the search text and a
 * one-method callback, which the implementation calls when the results are ready.
 */
package com.net.juyou.redirect.resolverB.interface2;

import android.database.Cursor;

import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;

import java.util.List;

/**
 * 搜索
 */

public interface SearchModel {

    // T model给presenter
    void loadFriend(String stringContent, OnLoadFriend onLoadFriend);
    interface OnLoadFriend {
        void onFriend(List<SearchEntity01218> internetFriends);
    }

    // T model给presenter
    void loadMyFriend(String stringContent, OnLoadMyFriend onLoadMyFriend);
    interface OnLoadMyFriend {
        void onMyFriend(List<SearchEntity01218> internetFriends);
    }

    // T model给presenter
    void findGroupChat(String stringContent, OnFindGroupChat onFindGroupChat);
    interface OnFindGroupChat{
        /**
         * Receives an open cursor, which the shown presenter reads and then closes.
         */
        void onGroupChat(Cursor cursor);
    }
}
