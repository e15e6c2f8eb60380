/*
 * Subclass of the widget-package NoScrollViewPager that only passes both view constructors
 * through. It adds no behaviour of its own.
 */
package zenmeto.cn.xiaohui.business.search.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索页使用的不可滑动 ViewPager，与 zenmeto.cn.xiaohui.widget.NoScrollViewPager 相同
 */
public class NoScrollViewPager extends zenmeto.cn.xiaohui.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
