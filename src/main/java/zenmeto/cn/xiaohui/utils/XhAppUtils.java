package zenmeto.cn.xiaohui.utils;

import java.util.HashMap;
import java.util.Map;

/** Extra headers for pages opened inside the shop web views: the shop's H5 site as Referer. */
public final class XhAppUtils {
    private XhAppUtils() {
    }

    public static Map<String, String> getShopWebviewReferer() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "https://h5.portal.example");
        return headers;
    }
}
