// Stand-in for the afinal library's net.tsz.afinal.FinalBitmap (not served by a registry):
// display(ImageView, String) loads the image at a URL (http/https) or file path on a worker thread
// and shows it in the view on the main thread, unless the view was given another image meanwhile.
package net.tsz.afinal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The last image asked for each view (touched on the main thread only). */
    private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

    public void display(final ImageView view, final String uri) {
        requested.put(view, uri);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(requested.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                InputStream in = new URL(uri).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        } catch (Exception e) {
            return null;
        }
    }
}
