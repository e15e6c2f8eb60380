/*
 * Declares the Retrofit endpoints for sticker packets and for the user's own emojis. Every method
 * is a POST that sends its arguments as URL query parameters. The two packet-list calls take a
 * whole query map, and the others pass the token and ids as separate parameters. EmojiApiService
 * builds the instances, and callers run the returned Call objects.
 */
package zenmeto.cn.xiaohui.im.emoji;

import java.util.Map;

import okhttp3.RequestBody;

import zenmeto.cn.xiaohui.bean.emoji.EmojiBaseResonse;
import zenmeto.cn.xiaohui.bean.emoji.EmojiCheckResponse;
import zenmeto.cn.xiaohui.bean.emoji.ResonseGetEmojiListBean;
import zenmeto.cn.xiaohui.bean.emoji.RespGetEmojPacketiDetailBean;
import zenmeto.cn.xiaohui.bean.emoji.RespGetEmojPacketiListBean;
import zenmeto.cn.xiaohui.bean.emoji.ResponseAddEmojiBean;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface EmojiApi {
    @POST("business/sticker/list")
    Call<RespGetEmojPacketiListBean> getEmojiPacketList(@QueryMap Map<String, String> params);

    @POST("business/sticker/user/list")
    Call<RespGetEmojPacketiListBean> getAddedEmojiPacketList(@QueryMap Map<String, String> params);

    @POST("business/sticker/detail")
    Call<RespGetEmojPacketiDetailBean> getEmojiPacketDetail(@Query("token") String token, @Query("stickerPkgId") int packetId);

    @POST("business/sticker/user/add")
    Call<EmojiBaseResonse> addEmojiPacket(@Query("token") String token, @Query("stickerPkgId") int packetId);

    @POST("business/sticker/user/refresh")
    Call<EmojiBaseResonse> refreshEmoji(@Query("token") String token, @Query("stickerPkgId") int packetId);

    @POST("business/sticker/user/delete")
    Call<EmojiBaseResonse> delEmojiPacket(@Query("token") String token, @Query("stickerPkgId") int packetId);

    @POST("business/sticker/user/check")
    Call<EmojiCheckResponse> checkEmoji(@Query("token") String token);

    /**
     * The ids travel as one string in a single stickerPkgIds parameter. Any joining of several ids
     * happens in the caller.
     */
    @POST("business/sticker/user/update/sort")
    Call<EmojiBaseResonse> sortEmojiPacket(@Query("token") String token, @Query("stickerPkgIds") String packetIds);

    @POST("business/emoji/user/list")
    Call<ResonseGetEmojiListBean> getEmojiList(@Query("token") String token);

    /**
     * Multipart form: each map key becomes a part name and its RequestBody the part content, while
     * the token still goes in the query string.
     */
    @Multipart
    @POST("business/emoji/user/add")
    Call<ResponseAddEmojiBean> addEmoji(@Query("token") String token, @PartMap Map<String, RequestBody> map);

    /**
     * Returns the response body as a String instead of a response bean, as sortEmoji does too.
     */
    @POST("business/emoji/user/delete")
    Call<String> delEmojis(@Query("token") String token, @Query("emojiUserIds") String emojiIds);

    @POST("business/emoji/user/sort")
    Call<String> sortEmoji(@Query("token") String token, @Query("emojiUserIds")String emojiIds);
}
