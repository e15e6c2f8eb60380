/*
 * Lays out a swipeable row from two children: a content view that fills the row's width and a menu
 * view placed just past its right edge. setContentView must run first, since measuring and layout
 * skip whichever view is unset. The row takes the content's height, and the menu is measured to
 * match that height exactly.
 */
package zenmeto.cn.xiaohui.widget.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SlideItem extends ViewGroup {
    private View contentView;
    private View menuView;

    public SlideItem(Context context) {
        super(context);
    }

    public void setContentView(View content, View menu) {
        removeAllViews();
        contentView = content;
        menuView = menu;
        addView(content);
        addView(menu);
    }

    public View getContentView() {
        return contentView;
    }

    public View getMenuView() {
        return menuView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            LayoutParams lp = contentView.getLayoutParams();
            // A positive fixed height in the content's layout params is used exactly; any other
            // value, including match_parent or wrap_content, lets the content choose its own
            // height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = contentView.getMeasuredHeight();
        }
        if (menuView != null) {
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (contentView != null) contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // The menu starts at x = width, so it stays off screen until the row is scrolled; with
        // width 1080 and a 300-pixel menu it spans 1080 to 1380.
        if (menuView != null) menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }
}
