// Stand-in for the GuideView library (not served by Maven): settings of a guide overlay.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 255, corner, padding;
    boolean overlayTarget, autoDismiss = true, outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View v) {
        target = v;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean b) {
        overlayTarget = b;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean b) {
        autoDismiss = b;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean b) {
        outsideTouchable = b;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener l) {
        listener = l;
        return this;
    }

    public GuideBuilder addComponent(Component c) {
        components.add(c);
        return this;
    }

    /**
     * Setters still work after this in this stub, while GuideView's builder throws once it has
     * created a guide.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
