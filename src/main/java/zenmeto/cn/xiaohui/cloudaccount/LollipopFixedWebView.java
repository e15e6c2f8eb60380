/*
 * Subclasses `WebView` and makes all four constructors pass their context through
 * `createCompatContext`. On API 21 and 22 that swaps the context for one built from an empty
 * `Configuration`; on every other level the caller's context is used unchanged.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(createCompatContext(context));
    }

    private static Context createCompatContext(Context context){
        int sVersion = Build.VERSION.SDK_INT;
        // Lower bound inclusive and upper bound exclusive, so only API 21 and 22 match.
        if (sVersion >= Build.VERSION_CODES.LOLLIPOP && sVersion < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }

    /**
     * The four-argument `WebView` constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createCompatContext(context), attrs, defStyleAttr, defStyleRes);
    }
}
