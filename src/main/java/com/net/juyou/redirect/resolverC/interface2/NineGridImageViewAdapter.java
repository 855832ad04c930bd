package com.net.juyou.redirect.resolverC.interface2;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格图片的适配器：生成格子里的 ImageView，并把一项数据显示到格子里
 */
public abstract class NineGridImageViewAdapter<T> {

    /** 把一项数据显示到格子里 */
    public abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** 生成一个格子，默认居中裁剪 */
    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
