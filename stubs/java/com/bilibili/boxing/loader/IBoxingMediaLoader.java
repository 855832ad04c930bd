// Stand-in for the Boxing media picker's com.bilibili.boxing.loader.IBoxingMediaLoader (not served
// by a registry): the image loader the app gives BoxingMediaLoader, which the picker's grid uses.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {

    /** Shows the image file at absPath in img, scaled to about width x height. */
    void displayThumbnail(ImageView img, String absPath, int width, int height);
}
