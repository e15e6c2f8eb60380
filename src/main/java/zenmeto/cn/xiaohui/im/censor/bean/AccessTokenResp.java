/*
 * Gson maps the JSON keys access_token and expires_in onto these camel-case fields through
 * @SerializedName; a missing expires_in leaves expiresIn at 0.
 */
package zenmeto.cn.xiaohui.im.censor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文本审核接口的 access token 响应，expiresIn 单位为秒
 */
public class AccessTokenResp implements Serializable {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
