// Stand-in for the SuperTextView library (not served by Maven): a TextView with a solid fill and a drawable (e.g. from a URL) drawn behind the text.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {
    private Drawable drawable;
    private String url;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setSolid(int color) {
        GradientDrawable fill = getBackground() instanceof GradientDrawable ? (GradientDrawable) getBackground() : new GradientDrawable();
        fill.setColor(color);
        setBackground(fill);
        return this;
    }

    public SuperTextView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
        return this;
    }

    // A load that finishes after another URL was set is dropped.
    public SuperTextView setUrlImage(String url) {
        this.url = url;
        if (url != null && !url.isEmpty()) ImageEngine.load(url, d -> {
            if (url.equals(this.url)) setDrawable(d);
        });
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
