/*
 * Supplies an access token through a callback. It checks the copy held in memory first, then the
 * values stored through SPUtils, and only then requests a new token from the network. A fetched
 * token and its absolute expiry in milliseconds are written both to the fields and to SPUtils, so
 * later calls and later app runs can reuse it. A network failure triggers at most MAX_RETRY
 * further requests before the callback receives null.
 */
package zenmeto.cn.xiaohui.im.censor.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.im.censor.bean.AccessTokenResp;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenManager {

    private static final String TAG = "CensorManager";
    private static final String tokenKey = "access_token";
    private static final String expiresKey = "access_token_expires";
    private static final int MAX_RETRY = 1;  // 最大重试次数

    private static volatile TokenManager instance;

    /**
     * Shared by every pending request on this singleton; it is reset to 0 after any response or
     * when the retries run out.
     */
    private int retryCount = 0;
    private String accessToken;
    private long expireTime = 0;

    private TokenManager() {}

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public void getToken(@NonNull AccessTokenCallback callback) {
        if (expireTime > System.currentTimeMillis()
                && !TextUtils.isEmpty(accessToken)) {
            LogUtils.i(TAG, "使用内存token");
            callback.onAccessToken(accessToken);
        } else {
            // Reloading the expiry from storage replaces the in-memory value; a missing entry
            // yields 0, which is never in the future.
            expireTime = (long) SPUtils.get(XiaohuiApp.getApp(), expiresKey, 0L);
            if (expireTime > System.currentTimeMillis()
                    && !TextUtils.isEmpty(accessToken = (String) SPUtils.get(XiaohuiApp.getApp(), tokenKey, ""))) {
                LogUtils.i(TAG, "use sp cache");
                callback.onAccessToken(accessToken);
            } else {
                requestToken(callback);
            }
        }
    }

    private void requestToken(AccessTokenCallback callback) {
        LogUtils.i(TAG, "request token: expireTime = " + expireTime);
        BaiduService.getInstance().baiduAccessToken().getToken()
                .enqueue(new Callback<AccessTokenResp>() {
                    @Override
                    public void onResponse(@NonNull Call<AccessTokenResp> call,
                                           @NonNull Response<AccessTokenResp> response) {
                        handleResponse(response, callback);
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccessTokenResp> call, @NonNull Throwable t) {
                        LogUtils.w(TAG, "token failure:" + retryCount);
                        retryToken(callback);
                    }
                });
    }

    private void handleResponse(@NonNull Response<AccessTokenResp> response,
                                AccessTokenCallback callback) {
        // Any response, including an HTTP error, ends the retry sequence. Retrofit gives a null
        // body for unsuccessful status codes, which falls into the else branch.
        retryCount = 0;
        AccessTokenResp resp = response.body();
        if (resp != null) {
            accessToken = resp.getAccessToken();
            // The value is in seconds: for example, 3600 becomes 3,600,000 ms added to the current
            // time. The 1000L keeps the multiplication in long.
            expireTime = System.currentTimeMillis() + resp.getExpiresIn() * 1000L;  // 秒转换为毫秒
            LogUtils.i(TAG, "token success: expireTime = " + expireTime);
            SPUtils.put(XiaohuiApp.getApp(), tokenKey, accessToken);
            SPUtils.put(XiaohuiApp.getApp(), expiresKey, expireTime);
            callback.onAccessToken(accessToken);
        } else {
            LogUtils.e(TAG, "token body is null");
            callback.onAccessToken(null);
        }
    }

    /**
     * With MAX_RETRY at 1, the first failure sets retryCount to 1 and requests again. A second
     * failure finds 1 < 1 false, so it resets the count and reports null.
     */
    private void retryToken(AccessTokenCallback callback) {
        if (retryCount < MAX_RETRY) {
            retryCount++;
            requestToken(callback);
        } else {
            // 已到达最大重试次数
            retryCount = 0;
            callback.onAccessToken(null);
        }
    }
}
