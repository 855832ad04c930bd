/*
 * Callback that receives the folders built by the media picker's data loading, as one list.
 */
package com.net.juyou.redirect.resolverB.mediapicker.data;

import com.net.juyou.redirect.resolverB.mediapicker.entity.Folder;

import java.util.ArrayList;

public interface DataCallback {
    void onData(ArrayList<Folder> folders);
}
