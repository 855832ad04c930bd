package com.net.juyou.classroot.interface4;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image loader given to Boxing in YhApplication: the picker's thumbnails are loaded with Glide.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        Glide.with(img.getContext())
                .load(new File(absPath))
                .centerCrop()
                .override(width, height)
                .into(img);
    }
}
