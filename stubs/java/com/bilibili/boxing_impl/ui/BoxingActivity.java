// Stand-in for the Boxing picker UI's com.bilibili.boxing_impl.ui.BoxingActivity (not served by a
// registry): a grid of the device's images, read from the MediaStore through the ContentResolver
// (JPEG and PNG, and GIF when the config asks for it; newest first), with thumbnails shown through
// BoxingMediaLoader. In single-image mode a tap picks the image, handing it first to BoxingCrop when
// the config has a crop option (the cropped file is then the result); in multi-image mode taps mark
// up to the max count and the confirm button returns them. The result is an ArrayList of ImageMedia
// that Boxing.getResult reads. It must be declared in the app's manifest.
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends Activity {

    private static final int REQUEST_CROP = 0x2101;
    private static final int REQUEST_PERMISSION = 0x2102;
    private static final int COLUMNS = 3;

    private BoxingConfig config;
    private final List<ImageMedia> images = new ArrayList<ImageMedia>();
    private final ArrayList<BaseMedia> selected = new ArrayList<BaseMedia>();
    private GridAdapter adapter;
    private TextView confirm;
    private int cellSize;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        if (config == null) {
            config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        }
        ArrayList<BaseMedia> before = (ArrayList<BaseMedia>) getIntent().getSerializableExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (before != null && config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
            selected.addAll(before);
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
            confirm = barButton("");
            confirm.setGravity(Gravity.END);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.isEmpty()) {
                        finishWith(new ArrayList<BaseMedia>(selected));
                    }
                }
            });
            bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();

        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(30, 30, 30, 30);
        return button;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** Reads the device's images from the MediaStore, newest first. */
    private void loadImages() {
        List<String> types = new ArrayList<String>();
        types.add("image/jpeg");
        types.add("image/png");
        if (config.isNeedGif()) {
            types.add("image/gif");
        }
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection.toString(),
                types.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        images.clear();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        images.add(new ImageMedia(path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onPick(ImageMedia media) {
        if (config.getMode() == BoxingConfig.Mode.SINGLE_IMG) {
            if (config.getCropOption() != null) {
                BoxingCrop.getInstance().onStartCrop(this, config.getCropOption(), media.getPath(), REQUEST_CROP);
            } else {
                ArrayList<BaseMedia> result = new ArrayList<BaseMedia>();
                result.add(media);
                finishWith(result);
            }
            return;
        }
        int index = indexOf(media.getPath());
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() < config.getMaxCount()) {
            selected.add(media);
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateConfirm() {
        if (confirm != null) {
            confirm.setText("确定(" + selected.size() + "/" + config.getMaxCount() + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CROP) {
            return;
        }
        Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
        if (output != null) {
            ArrayList<BaseMedia> result = new ArrayList<BaseMedia>();
            result.add(new ImageMedia(new File(output.getPath()).getAbsolutePath()));
            finishWith(result);
        }
    }

    private void finishWith(ArrayList<BaseMedia> result) {
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(BoxingActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(BoxingActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView mark = new TextView(BoxingActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0x99000000);
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            String path = images.get(position).getPath();
            if (config.getMediaPlaceHolderRes() != 0) {
                image.setImageResource(config.getMediaPlaceHolderRes());
            }
            BoxingMediaLoader.getInstance().displayThumbnail(image, path, cellSize, cellSize);
            int index = indexOf(path);
            mark.setVisibility(config.getMode() == BoxingConfig.Mode.MULTI_IMG && index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
