/*
 * Retrofit interface for the user-defined text censor endpoint, returning the parsed body as a
 * TextCensorResp.
 */
package zenmeto.cn.xiaohui.im.censor.api;

import zenmeto.cn.xiaohui.im.censor.bean.TextCensorResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaiduCensorApi {

    String baseUrl = "https://aip.baidubce.com";

    /**
     * The token goes into the query string, while the text is sent form-encoded in the request
     * body under the key text.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/rest/2.0/solution/v1/text_censor/v2/user_defined")
    Call<TextCensorResp> checkText(@Query("access_token") String accessToken, @Field("text") String text);
}
