// Stand-in for the Boxing media picker's com.bilibili.boxing.BoxingMediaLoader (not served by a
// registry): holds the app's image loader, through which the picker shows thumbnails.
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader loader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    /** Shows the image through the app's loader; nothing is shown when none was given. */
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        if (loader != null) {
            loader.displayThumbnail(img, path, width, height);
        }
    }
}
