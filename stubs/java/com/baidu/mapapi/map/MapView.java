// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served by a registry). Plain
// stand-in: an empty View that takes its place in a layout and shows no map tiles; the lifecycle
// calls are accepted.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
