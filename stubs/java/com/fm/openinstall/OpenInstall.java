// Stand-in for the OpenInstall SDK's com.fm.openinstall.OpenInstall (not served by a registry).
// Plain stand-in: init is accepted; there is never any install data.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {

    public static void init(Context context) {
    }
}
