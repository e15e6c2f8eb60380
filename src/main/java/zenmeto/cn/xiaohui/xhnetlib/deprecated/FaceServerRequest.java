/*
 * Builds a JSON request for the face server host from BuildConfig, without the version header.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import zenmeto.cn.xiaohui.xhnetlib.BuildConfig;

public class FaceServerRequest {

    static public JsonRestRequest.RequestWrapper build() {
        return new JsonRestRequest().build().host(BuildConfig.FACE_SERVER_URL);
    }
}
