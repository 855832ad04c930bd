// Stand-in for the Boxing media picker's com.bilibili.boxing.model.entity.BaseMedia (not served by a
// registry): a picked media file, by its path.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

public abstract class BaseMedia implements Serializable {

    protected final String path;

    protected BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
