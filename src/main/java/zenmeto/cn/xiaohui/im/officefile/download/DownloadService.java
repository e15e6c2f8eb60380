/*
 * Declares two Retrofit download endpoints, both @Streaming and returning a raw ResponseBody: a
 * GET that sends a key query parameter, and a form-encoded POST that sends a token and file id.
 */
package zenmeto.cn.xiaohui.im.officefile.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface DownloadService {

	@GET("/office/agent/file/download")
	@Streaming
	Call<ResponseBody> downloadWithDynamicUrl(@Query("key")String key);

	@POST("/chat/cross/file/down")
	@FormUrlEncoded
	@Streaming
	Call<ResponseBody> downloadAcrossFile(@Field("token") String token, @Field("fileId") long fileId);

}
