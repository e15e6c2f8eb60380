package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.matisse.engine.ImageEngine;

/**
 * Thumbnail loader for the picker: decodes at resize x resize pixels, centre-crops, and shows the
 * default hint colour while loading.
 */
public class MyImageEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        GlideApp.with(context).load(uri).override(resize, resize).centerCrop()
                .placeholder(R.color.defaultHintColor).into(imageView);
    }
}
