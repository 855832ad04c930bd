/*
 * QR code scanner. Callers open it for a result; once a code is read it returns result code 0xa1
 * with the decoded text in "qr_scan_result" and closes. The device camera shows its preview on the
 * SurfaceView, and each preview frame (NV21, whose first width*height bytes are the luminance) is
 * handed to ZXing's QRCodeReader until one decodes. The back row closes the screen without a
 * result.
 */
package com.net.juyou.redirect.resolverD.uiface;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.net.juyou.R;

import java.io.IOException;

public class CaptureActivity_01202 extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * The result code the callers check for a successful scan.
     */
    public static final int RESULT_CODE_QR_SCAN = 0xa1;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    private SurfaceView preview_view;
    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_01202);
        findViewById(R.id.capture_back).setOnClickListener(v -> finish());
        preview_view = (SurfaceView) findViewById(R.id.preview_view);
        preview_view.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_EXTRA_KEY_QR_SCAN, text);
            setResult(RESULT_CODE_QR_SCAN, intent);
            finish();
        }
    }

    /**
     * Reads a QR code from the luminance plane of one frame; null when the frame holds none.
     */
    public String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
