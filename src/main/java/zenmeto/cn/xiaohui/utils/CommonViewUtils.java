/*
 * Static view helpers: bulk setting of click listeners, visibility, margins and width; enlarging
 * or resetting a view's touch area through its parent's TouchDelegate; a tag-based cache for child
 * lookups; finding the Activity behind a context or view; and measuring text width. Most bulk
 * helpers take varargs, return at once for a null or empty array and skip null entries. The
 * private constructor throws, so the class is used only through its static methods.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintContextWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommonViewUtils {
    /**
     * 左margin
     */
    public static final int MARGIN_LEFT = 0;

    /**
     * 右margin
     */
    public static final int MARGIN_RIGHT = 1;

    /**
     * 上margin
     */
    public static final int MARGIN_TOP = 2;

    /**
     * 下margin
     */
    public static final int MARGIN_BOTTOM = 3;

    private CommonViewUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Also marks each view unclickable so it no longer consumes taps as clicks.
     */
    public static void disableAndEmptyClickListener(View... views) {
        if (null == views || views.length == 0) {
            return;
        }

        for (View view : views) {
            if (null != view) {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }
    }

    /**
     * The work is posted to the parent's queue so the hit rect reflects finished layout, and the
     * parent must be a View or the cast throws. The pixel value is added on all four sides: a hit
     * rect of (10,10,50,50) with 20 becomes (-10,-10,70,70). A parent holds one TouchDelegate, so
     * this replaces any delegate set there before.
     */
    public static void expandViewTouchDelegate(final View bounds, final int bottomPaddingPixel) {
        ((View) bounds.getParent()).post(new Runnable() {
            public void run() {
                Rect bund = new Rect();
                bounds.getHitRect(bund);
                bund.top -= bottomPaddingPixel;
                bund.bottom += bottomPaddingPixel;
                bund.left -= bottomPaddingPixel;
                bund.right += bottomPaddingPixel;
                TouchDelegate td = new TouchDelegate(bund, bounds);
                if (View.class.isInstance(bounds.getParent())) {
                    ((View) bounds.getParent()).setTouchDelegate(td);
                }
            }
        });
    }

    /**
     * An alternative way to {@link View#findViewById(int)}, it caches each
     * child view it looks up in the given view's tag, so next search
     * operations for the same id will use the cache.
     *
     * @param holder              the view holder
     * @param childViewId         the view id to find under holder
     * @param <V>                 the target class of the view
     * @return the view child     view
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V findById(View holder,
                                              @IdRes int childViewId) {
        // The holder's tag must be unset or already hold this cache, or the cast throws; once
        // created, the cache occupies the tag.
        SparseArray<View> viewSparseArray = (SparseArray<View>) holder.getTag();
        if (null == viewSparseArray) {
            viewSparseArray = new SparseArray<>();
            holder.setTag(viewSparseArray);
        }
        View res = viewSparseArray.get(childViewId);
        // A lookup that found nothing is stored as null, so it is searched again on the next call.
        if (null == res) {
            View newRes = holder.findViewById(childViewId);
            viewSparseArray.put(childViewId, newRes);
            res = newRes;
        }
        return (V) res;
    }

    @Nullable
    public static Activity getContextActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Unwraps nested ContextWrappers to any depth until an Activity appears; a base that is
        // neither a wrapper nor an Activity ends the search with null.
        while (context != null && !(context instanceof Activity)
                && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Uses a fresh default paint, so the width ignores any typeface and treats textSize as pixels.
     */
    public static float getTextWidth(String text, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    @Nullable
    public static Activity getViewActivity(View view) {
        if (view == null) {
            return null;
        }
        // Looks through only one TintContextWrapper level, unlike getContextActivity, which
        // unwraps any depth.
        if (view.getContext() instanceof Activity) {
            return (Activity) view.getContext();
        } else if (view.getContext() instanceof TintContextWrapper
                && ((TintContextWrapper) view.getContext()).getBaseContext() instanceof Activity) {
            return (Activity) ((TintContextWrapper) view.getContext()).getBaseContext();
        } else {
            return null;
        }
    }


    public static void requestApplyInsets(View view) {
        // The call is made only from API 23 (M) on; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.requestApplyInsets();
        }

    }

    public static void restoreViewTouchDelegate(final View bounds) {
        ((View) bounds.getParent()).post(new Runnable() {
            public void run() {
                Rect bund = new Rect();
                bund.setEmpty();
                TouchDelegate td = new TouchDelegate(bund, bounds);
                if (View.class.isInstance(bounds.getParent())) {
                    ((View) bounds.getParent()).setTouchDelegate(td);
                }
            }
        });

    }

    public static void setClickListener(View.OnClickListener
                                                onClickListener, View... views) {
        if (null == views || views.length == 0) {
            return;
        }

        for (View view : views) {
            if (null != view) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置边距
     *
     * @param margin     要设置的边距
     * @param marginSize 边距的值，px单位
     * @param views      view
     */
    public static void setLayoutParamsMargin(@MarginOrientation int margin, int marginSize, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            if (null == view) {
                continue;
            }
            // Each non-null view must have MarginLayoutParams or the cast throws; an unknown
            // margin value returns at the first such view and changes nothing.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            switch (margin) {
                case MARGIN_BOTTOM:
                    layoutParams.bottomMargin = marginSize;
                    break;
                case MARGIN_LEFT:
                    layoutParams.leftMargin = marginSize;
                    break;
                case MARGIN_RIGHT:
                    layoutParams.rightMargin = marginSize;
                    break;
                case MARGIN_TOP:
                    layoutParams.topMargin = marginSize;
                    break;
                default:
                    return;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param widthDp    宽度，px单位
     */
    public static void setLayoutParamsWidth(int widthDp, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View v : views) {
            if (v==null){
                continue;
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = widthDp;
            v.setLayoutParams(params);
        }
    }

    public static void setVisibility(int visibility, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View v : views) {
            // Views already at the requested visibility are skipped, so setVisibility is only
            // called when the value changes.
            if ((null != v) && (v.getVisibility() != visibility)) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void setVisibility(int visibility, List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        }
        for (View v : views) {
            if ((null != v) && (v.getVisibility() != visibility)) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置边距时的朝向，需要MarginLayoutParams布局
     */
    @IntDef({MARGIN_TOP, MARGIN_LEFT, MARGIN_RIGHT, MARGIN_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarginOrientation {
    }
}
