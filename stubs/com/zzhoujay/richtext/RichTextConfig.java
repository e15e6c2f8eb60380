// Stand-in for the RichText library (not served by Maven): renders HTML into a TextView, loads its images in the background and styles and routes its links.
package com.zzhoujay.richtext;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.LinkFixCallback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RichTextConfig {
    /**
     * Every bitmap that is fetched stays in this static map for as long as the process lives; the
     * RichText library keeps its images in caches with a size limit.
     */
    private static final Map<String, Bitmap> images = new HashMap<>();
    private static final Map<TextView, String> shown = new WeakHashMap<>();
    private final String source;
    private int width, height;
    private boolean resetSize, autoFix = true, clickable = true, sync;
    private DrawableGetter placeHolder;
    private LinkFixCallback linkFix;
    private OnUrlClickListener urlClick;
    private Callback done;

    RichTextConfig(String source) {
        this.source = source == null ? "" : source;
    }

    // Images are always fitted centred in their box.
    public RichTextConfig scaleType(ImageHolder.ScaleType type) {
        return this;
    }

    public RichTextConfig size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichTextConfig resetSize(boolean resetSize) {
        this.resetSize = resetSize;
        return this;
    }

    public RichTextConfig placeHolder(DrawableGetter getter) {
        placeHolder = getter;
        return this;
    }

    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig linkFix(LinkFixCallback callback) {
        linkFix = callback;
        return this;
    }

    public RichTextConfig urlClick(OnUrlClickListener listener) {
        urlClick = listener;
        return this;
    }

    public RichTextConfig done(Callback callback) {
        done = callback;
        return this;
    }

    // sync(true) renders at once; otherwise on the view's next frame. Images always load in the background.
    public RichTextConfig sync(boolean sync) {
        this.sync = sync;
        return this;
    }

    public void into(TextView textView) {
        shown.put(textView, source);
        if (clickable) textView.setMovementMethod(LinkMovementMethod.getInstance());
        Runnable first = () -> {
            List<String> missing = render(textView);
            if (missing.isEmpty()) {
                if (done != null) done.done(true);
                return;
            }
            new Thread(() -> {
                boolean all = true;
                for (String url : missing) all &= fetch(url);
                boolean ok = all;
                textView.post(() -> {
                    if (!source.equals(shown.get(textView))) return;
                    render(textView);
                    if (done != null) done.done(ok);
                });
            }).start();
        };
        if (sync) first.run();
        else textView.post(first);
    }

    private List<String> render(TextView textView) {
        List<String> missing = new ArrayList<>();
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, src -> {
            Bitmap bm;
            synchronized (images) {
                bm = images.get(src);
            }
            if (bm == null) {
                missing.add(src);
                Drawable ph = placeHolder == null ? null : placeHolder.getDrawable(new ImageHolder(src), this, textView);
                if (ph != null) ph.setBounds(0, 0, width > 0 ? width : ph.getIntrinsicWidth(), height > 0 ? height : ph.getIntrinsicHeight());
                return ph;
            }
            Drawable d = new BitmapDrawable(textView.getResources(), bm);
            float w = bm.getWidth(), h = bm.getHeight();
            if (!resetSize && width > 0 && height > 0) {
                float s = Math.min(width / w, height / h);
                w *= s;
                h *= s;
            }
            int avail = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (autoFix && avail > 0 && w > avail) {
                h = h * avail / w;
                w = avail;
            }
            d.setBounds(0, 0, (int) w, (int) h);
            return d;
        }, null));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            LinkHolder link = new LinkHolder(span.getURL());
            if (linkFix != null) linkFix.fix(link);
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClick != null && urlClick.urlClicked(link.getUrl())) return;
                    widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(link.color);
                    ds.setUnderlineText(link.underLine);
                }
            }, start, end, 0);
        }
        textView.setText(text);
        return missing;
    }

    // Reads an image from the disk cache, a file or the network, keeping a copy in the cache.
    private static boolean fetch(String src) {
        File cached = RichText.cacheDir == null ? null : new File(RichText.cacheDir, Integer.toHexString(src.hashCode()));
        try (InputStream in = cached != null && cached.exists() ? new FileInputStream(cached)
                : src.startsWith("http") ? new URL(src).openStream() : new FileInputStream(src.replaceFirst("^file://", ""))) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            byte[] data = bytes.toByteArray();
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bm == null) return false;
            if (cached != null && !cached.exists() && RichText.cacheDir.mkdirs() | RichText.cacheDir.isDirectory()) {
                try (FileOutputStream out = new FileOutputStream(cached)) {
                    out.write(data);
                }
            }
            synchronized (images) {
                images.put(src, bm);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
