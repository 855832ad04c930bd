/*
 * Receives a click on a text banner item, with its text and position.
 */
package com.net.juyou.redirect.resolverC.util;

public interface ITextBannerItemClickListener {
    public void onItemClick(String text, int position);
}
