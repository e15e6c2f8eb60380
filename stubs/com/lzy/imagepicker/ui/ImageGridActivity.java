// Stand-in for the ImagePicker library, modified fork (not served by Maven): grid of the device's images (and videos) that returns the ones picked.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> picked = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView doneView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ImageItem> preset = (List<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        if (preset != null && picker.isMultiMode()) picked.addAll(preset);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF303135);
        TextView back = barText(bar, "返回", 1f);
        back.setOnClickListener(v -> finish());
        doneView = barText(bar, "", 0f);
        doneView.setOnClickListener(v -> finishWith(picked));
        doneView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(adapter = new Cells());
        grid.setOnItemClickListener((p, v, position, id) -> onPick(items.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        updateDone();
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) l();
        else requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
    }

    private TextView barText(LinearLayout bar, String text, float weight) {
        TextView tv = new TextView(this);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        bar.addView(tv, new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
        return tv;
    }

    public boolean checkPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_STORAGE) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) l();
        else showToast("权限被禁止，无法选择本地图片");
    }

    // Loads the media list off the main thread, newest first.
    protected void l() {
        new Thread(() -> {
            List<ImageItem> found = new ArrayList<>();
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
            if (picker.isShowVideo()) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
            Collections.sort(found, (a, b) -> Long.compare(b.addTime, a.addTime));
            runOnUiThread(() -> {
                items.clear();
                items.addAll(found);
                if (adapter != null) adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void query(Uri base, boolean video, List<ImageItem> out) {
        String[] cols = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns._ID};
        try (Cursor c = getContentResolver().query(base, cols, null, null, null)) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.uri = ContentUris.withAppendedId(base, c.getLong(0));
                item.name = c.getString(1);
                item.path = c.getString(2);
                item.size = c.getLong(3);
                item.width = c.getInt(4);
                item.height = c.getInt(5);
                item.mimeType = c.getString(6);
                item.addTime = c.getLong(7) * 1000;
                if (video) item.videoDuration = c.getLong(8);
                if (item.path == null || (!picker.isShowGif() && "image/gif".equals(item.mimeType))) continue;
                out.add(item);
            }
        } catch (RuntimeException e) {
            runOnUiThread(() -> showToast(String.valueOf(e.getMessage())));
        }
    }

    private void onPick(ImageItem item) {
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWith(one);
        } else if (picked.remove(item)) {
            adapter.notifyDataSetChanged();
        } else if (picked.size() >= picker.getSelectLimit()) {
            showToast("最多选择" + picker.getSelectLimit() + "张");
        } else {
            picked.add(item);
            adapter.notifyDataSetChanged();
        }
        updateDone();
    }

    private void updateDone() {
        doneView.setText("完成(" + picked.size() + "/" + picker.getSelectLimit() + ")");
        doneView.setEnabled(!picked.isEmpty());
    }

    private void finishWith(ArrayList<ImageItem> result) {
        for (ImageItem i : result) i.isOrigin = picker.isSendSourceImg();
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result));
        finish();
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / 4;
            if (view == null) {
                FrameLayout cell = new FrameLayout(ImageGridActivity.this);
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
                CheckBox check = new CheckBox(ImageGridActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                view = cell;
            }
            view.setLayoutParams(new GridView.LayoutParams(-1, size));
            ImageItem item = items.get(position);
            ImageView image = (ImageView) ((FrameLayout) view).getChildAt(0);
            CheckBox check = (CheckBox) ((FrameLayout) view).getChildAt(1);
            check.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setChecked(picked.contains(item));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, size, size, item.uri);
            } else {
                image.setImageURI(item.uri);
            }
            return view;
        }
    }
}
