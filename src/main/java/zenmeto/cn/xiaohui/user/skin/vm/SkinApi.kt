/*
 * Declares the Retrofit endpoints for listing, downloading and applying skins. Each takes the user
 * token as a query parameter and returns a Call wrapped in BaseDataPojo.
 */
package zenmeto.cn.xiaohui.user.skin.vm

import zenmeto.cn.xiaohui.user.skin.bo.SkinItem
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SkinApi {

    @GET("skin/listSkin")
    fun getPersonalSkinList(@Query("token") token: String): Call<BaseDataPojo<ArrayList<SkinItem>>>

    @GET("skin/listCompanySkin")
    fun getEnterpriseSkinList(@Query("token") token: String): Call<BaseDataPojo<ArrayList<SkinItem>>>

    @GET("skin/listZhySkin")
    fun getMarketSkinList(@Query("token") token: String): Call<BaseDataPojo<ArrayList<SkinItem>>>

    /**
     * When skinId is left null, Retrofit omits it from the query.
     */
    @GET("skin/skinDownload")
    fun getMarketSkinToList(
        @Query("token") token: String,
        @Query("skinId") skinId: Int? = null
    ): Call<BaseDataPojo<SkinItem>>

    /**
     * Uses the same path as setSkinUse. With the default null skinId, Retrofit leaves the
     * parameter out of the query, which is how this request differs.
     */
    @GET("skin/skinSet")
    fun cancelSkinUse(
        @Query("token") token: String,
        @Query("skinId") skinId: Int? = null
    ): Call<BaseDataPojo<String>>


    // 皮肤应用 皮肤设置
    // @param skinId 皮肤ID
    @GET("skin/skinSet")
    fun setSkinUse(
        @Query("token") token: String,
        @Query("skinId") skinId: Int
    ): Call<BaseDataPojo<String>>

    @GET("style/styleSkinSet")
    fun setCompanySkinUse(
        @Query("token") token: String,
        @Query("skinId") skinId: Int
    ): Call<BaseDataPojo<String>>

}
