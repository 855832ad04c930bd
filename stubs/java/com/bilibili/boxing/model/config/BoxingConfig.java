// Stand-in for the Boxing media picker's com.bilibili.boxing.model.config.BoxingConfig (not served
// by a registry): how BoxingActivity picks: one image or several (up to the max count), GIFs or not,
// the placeholder shown while a thumbnail loads, and the crop option for a single image. The camera
// icon is accepted, but the stand-in picker offers no camera entry.
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {

    public enum Mode {
        SINGLE_IMG,
        MULTI_IMG
    }

    private final Mode mode;
    private int cameraRes;
    private BoxingCropOption cropOption;
    private int mediaPlaceHolderRes;
    private int maxCount = 9;
    private boolean needGif;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        this.mediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isNeedGif() {
        return needGif;
    }
}
