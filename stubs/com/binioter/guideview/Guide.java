// Stand-in for the GuideView library (not served by Maven): dims the activity except around the target view and shows the components beside it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private Mask mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new Mask(activity);
        for (Component c : config.components) mask.addView(c.getView(LayoutInflater.from(activity)));
        decor.addView(mask, new ViewGroup.LayoutParams(-1, -1));
        if (config.listener != null) config.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (config.listener != null) config.listener.onDismiss();
    }

    private class Mask extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        Mask(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(config.alpha << 24);
        }

        private void locate() {
            int[] t = new int[2], me = new int[2];
            config.target.getLocationInWindow(t);
            getLocationInWindow(me);
            float l = t[0] - me[0] - config.padding, top = t[1] - me[1] - config.padding;
            hole.set(l, top, l + config.target.getWidth() + 2 * config.padding, top + config.target.getHeight() + 2 * config.padding);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            locate();
            float d = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = config.components.get(i);
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
                float x, y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = hole.left - w; y = fit(c, hole.top, hole.bottom, h); break;
                    case Component.ANCHOR_RIGHT: x = hole.right; y = fit(c, hole.top, hole.bottom, h); break;
                    case Component.ANCHOR_TOP: y = hole.top - h; x = fit(c, hole.left, hole.right, w); break;
                    case Component.ANCHOR_BOTTOM: y = hole.bottom; x = fit(c, hole.left, hole.right, w); break;
                    default: x = hole.centerX() - w / 2f; y = hole.centerY() - h / 2f;
                }
                x += c.getXOffset() * d;
                y += c.getYOffset() * d;
                v.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        private float fit(Component c, float start, float end, int size) {
            return c.getFitPosition() == Component.FIT_START ? start : c.getFitPosition() == Component.FIT_END ? end - size : (start + end - size) / 2;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            Path shade = new Path();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget) shade.addRoundRect(hole, config.corner, config.corner, Path.Direction.CW);
            canvas.drawPath(shade, paint);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Only a finger lifted on the mask dismisses it here; the library's Guide also
            // dismisses on the Back key when auto-dismiss is on.
            if (e.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) dismiss();
            return !config.outsideTouchable || !hole.contains(e.getX(), e.getY());
        }
    }
}
