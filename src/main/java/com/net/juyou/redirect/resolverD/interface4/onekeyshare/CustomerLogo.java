/*
 * Plain holder of a logo bitmap, its label and a click listener.
 */
package com.net.juyou.redirect.resolverD.interface4.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义Logo对象
 *
 */
public class CustomerLogo {
	public Bitmap logo;
	public View.OnClickListener listener;
	public String label;
}
