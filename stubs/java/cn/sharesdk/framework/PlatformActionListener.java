// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (not served by a registry):
// what a Platform reports the end of a share or sign-in to. The stand-in platforms only ever call
// onError.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
