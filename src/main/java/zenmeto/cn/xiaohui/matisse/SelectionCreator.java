package zenmeto.cn.xiaohui.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.matisse.engine.ImageEngine;
import zenmeto.cn.xiaohui.matisse.engine.impl.GlideEngine;
import zenmeto.cn.xiaohui.matisse.filter.AbstractFilter;
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy;
import zenmeto.cn.xiaohui.matisse.ui.MatisseActivity;

public final class SelectionCreator {
    private static SelectionCreator current;

    public final Matisse matisse;
    public final Set<MimeType> mimeTypes;
    public final boolean mediaTypeExclusive;
    public final List<AbstractFilter> filters = new ArrayList<>();
    public int themeId;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public int maxImageSelectable = -1;
    public int maxVideoSelectable = -1;
    public int gridExpectedSize;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine = new GlideEngine();
    public boolean originalEnable;
    public boolean showSelectText = true;

    SelectionCreator(Matisse matisse, Collection<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes.isEmpty() ? EnumSet.noneOf(MimeType.class) : EnumSet.copyOf(mimeTypes);
        this.mediaTypeExclusive = mediaTypeExclusive;
        current = this;
    }

    public static SelectionCreator current() {
        return current;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        maxSelectable = Math.max(1, max);
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImage, int maxVideo) {
        maxImageSelectable = maxImage;
        maxVideoSelectable = maxVideo;
        maxSelectable = Math.max(1, maxImage + maxVideo);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator addFilter(AbstractFilter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        originalEnable = enable;
        return this;
    }

    public SelectionCreator showSelectText(boolean show) {
        showSelectText = show;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean autoHide) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, MatisseActivity.class);
        if (matisse.getFragment() != null) {
            matisse.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
