// Stand-in for the Boxing media picker's com.bilibili.boxing.model.config.BoxingCropOption (not
// served by a registry): where a picked image is to be cropped to.
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

public class BoxingCropOption implements Serializable {

    private final String destination;

    public BoxingCropOption(Uri destination) {
        this.destination = destination.toString();
    }

    public Uri getDestination() {
        return Uri.parse(destination);
    }
}
