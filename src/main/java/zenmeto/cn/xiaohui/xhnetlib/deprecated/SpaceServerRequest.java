/*
 * Creates JsonRestRequest builders bound to the space server host. An empty or null host falls
 * back to the address from the chatServerApi that NetReqInitHelp.init stores, so init must run
 * first.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class SpaceServerRequest {
    private static String defaultServerUrl() {
        return NetReqInitHelp.getInstance().chatServerApi.getSpaceServerApi();
    }

    public static JsonRestRequest.RequestWrapper build() {
        return build(defaultServerUrl());
    }

    public static JsonRestRequest.RequestWrapper build(String host) {
        if (TextUtils.isEmpty(host)) {
            host = defaultServerUrl();
        }
        return new JsonRestRequest()
                .build()
                .host(host);
    }
}
