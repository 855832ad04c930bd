// Stand-in for the uCrop library's com.yalantis.ucrop.UCropActivity (not served by a registry): on
// start it reads the input image (any Uri the ContentResolver opens) and writes it to the output
// file Uri: cropped centrally to the asked aspect ratio (PNG for a .png destination, else JPEG), or
// copied byte for byte when no ratio was asked. It then finishes with RESULT_OK and the output Uri,
// or with RESULT_CANCELED and the error when the image could not be read or written. It must be
// declared in the app's manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            File target = new File(output.getPath());
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            if (x > 0 && y > 0) {
                crop(input, target, x / y);
            } else {
                copy(input, target);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void copy(Uri input, File target) throws IOException {
        InputStream in = getContentResolver().openInputStream(input);
        if (in == null) {
            throw new IOException("cannot open " + input);
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private void crop(Uri input, File target, float ratio) throws IOException {
        InputStream in = getContentResolver().openInputStream(input);
        if (in == null) {
            throw new IOException("cannot open " + input);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + input);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        OutputStream out = new FileOutputStream(target);
        try {
            boolean png = target.getName().toLowerCase().endsWith(".png");
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
