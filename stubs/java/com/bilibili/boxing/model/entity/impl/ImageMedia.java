// Stand-in for the Boxing media picker's com.bilibili.boxing.model.entity.impl.ImageMedia (not
// served by a registry): a picked (or cropped) image file. The stand-in makes no separate thumbnail,
// so the thumbnail path is the image's own path.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {

    public ImageMedia(String path) {
        super(path);
    }

    public String getThumbnailPath() {
        return path;
    }
}
