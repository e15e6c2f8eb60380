/*
 * Callback that delivers an access token once it is available, or null when fetching it failed.
 */
package zenmeto.cn.xiaohui.im.censor.api;

import javax.annotation.Nullable;

public interface AccessTokenCallback {

    /**
     * token回调
     * @param accessToken  获取的token值，为null时表示获取失败
     */
    void onAccessToken(@Nullable String accessToken);
}
