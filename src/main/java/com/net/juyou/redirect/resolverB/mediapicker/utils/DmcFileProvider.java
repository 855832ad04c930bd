/*
 * Empty FileProvider subclass that adds no behaviour of its own to FileProvider.
 */
package com.net.juyou.redirect.resolverB.mediapicker.utils;

import android.support.v4.content.FileProvider;

public class DmcFileProvider extends FileProvider {
}
