/*
 * Judges whether a page or URL needs location by a case-insensitive substring search over a fixed
 * keyword list. detectLocationNeeds reads the WebView's whole HTML through evaluateJavascript and
 * reports true or false later through DetectionCallback.
 */
package zenmeto.cn.xiaohui.map.baidu;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class LocationDetectionUtils {
    // 定位相关关键词
    private static final String[] KEYWORDS = {
            // 百度地图相关
            "map.baidu", "api.map", "punchCard",
            "BMap_", "百度地图", "apimap",
            // 浏览器定位 API 相关
            "geolocation", "getCurrentPosition", "watchPosition",
            "navigator.geolocation", "geolocation.getCurrentPosition",
            "geolocation.watchPosition", "position.coords",
            "position.timestamp", "geolocation.clearWatch",
            "PositionOptions", "Coordinates"
    };

    /**
     * 检查文本是否包含定位关键词
     * @param text 需要检查的文本（URL/页面源码）
     * @return true=包含定位内容，false=无定位内容
     */
    static boolean isLocationPage(String text) {
        // Any match in the keyword list gives true.
        return containsLocationKeyword(text);
    }

    /**
     * 核心方法：判断文本是否包含 KEYWORDS 中的关键词
     * @param text 需要检查的URL/页面源码
     * @return true=包含定位关键词，false=不包含
     */
    private static boolean containsLocationKeyword(String text) {
        // 兼容大小写，转小写后匹配
        String lowerText = text.toLowerCase();
        // Both sides are lowercased, so "navigator.geolocation.getcurrentposition(...)" matches at
        // "geolocation" and returns true at once; text must be non-null or toLowerCase throws
        // NullPointerException.
        for (String keyword : KEYWORDS) {
            if (lowerText.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 异步检测WebView加载的页面是否包含定位内容
     * @param webView 需要检测的WebView实例
     * @param callback 检测结果回调
     */
    public static void detectLocationNeeds(WebView webView, final DetectionCallback callback) {
        try {
            // API 19+ 使用evaluateJavascript获取页面源码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 注入JS获取页面HTML源码
                String javascript = "(function() { return document.documentElement.outerHTML; })();";
                // The result arrives in onReceiveValue after detectLocationNeeds has returned, so
                // callers must wait for the callback.
                webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String html) {
                        // A null script result is reported as no location needs.
                        if (html != null) {
                            boolean hasLocation = isLocationPage(html);
                            callback.onDetectionResult(hasLocation);
                        } else {
                            callback.onDetectionResult(false);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while starting the evaluation reach here; the answer is then
            // true.
            e.printStackTrace();
            // 异常时默认需要定位
            callback.onDetectionResult(true);
        }
    }

    // 检测结果回调接口
    public interface DetectionCallback {
        /**
         * Called once per detection with the keyword result, or true on failure.
         */
        void onDetectionResult(boolean hasLocationNeeds);
    }
}
