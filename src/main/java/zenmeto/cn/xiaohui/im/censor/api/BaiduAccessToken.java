/*
 * Retrofit interface for the OAuth client-credentials token request, with the credentials and
 * endpoint held as interface constants.
 */
package zenmeto.cn.xiaohui.im.censor.api;

import zenmeto.cn.xiaohui.im.censor.bean.AccessTokenResp;

import retrofit2.Call;
import retrofit2.http.POST;

public interface BaiduAccessToken {
    String apiKey = "YOUR_API_KEY";
    String secretKey = "YOUR_SECRET_KEY";
    String baseUrl = "https:/aip.baidubce.com";
    /**
     * Built by compile-time concatenation of constants, so the credentials travel as query
     * parameters of the POST.
     */
    String getTokenUrl = "/oauth/2.0/token?grant_type=client_credentials&client_id="
            + apiKey + "&client_secret=" + secretKey;

    @POST(getTokenUrl)
    Call<AccessTokenResp> getToken();
}
