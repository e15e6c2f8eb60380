/*
 * Implements UserInspectionDataSource by passing each call unchanged to a Retrofit proxy of the
 * same interface. The overrides carry no Retrofit annotations and need none, since only the
 * proxy's annotations are read.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.UserInspectionDataPojo
import zenmeto.com.xhbizlib.model.UserInspectionStartInfoPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class UserInspectionDataSourceImpl : UserInspectionDataSource {
    override fun loadTodayInspectionList(token: String): Observable<BaseDataPojo<List<UserInspectionDataPojo>>> {
        return chatServerApi.loadTodayInspectionList(token)
    }

    override fun startTodayInspection(info: Map<String, Any>, part: MultipartBody.Part): Observable<BaseDataPojo<UserInspectionStartInfoPojo>> {
        return chatServerApi.startTodayInspection(info,part)
    }

    /**
     * Overload resolution by argument count chooses between the bodiless end call and the
     * multipart one.
     */
    override fun endTodayInspection(info: Map<String, Any>): Observable<BasePojo> {
        return chatServerApi.endTodayInspection(info)
    }

    override fun endTodayInspection(info: Map<String, Any>, part: MultipartBody.Part): Observable<BasePojo> {
        return chatServerApi.endTodayInspection(info,part)
    }

    /**
     * With no backing field, every read calls createChatServerApi again, so whether proxies are
     * reused depends on RetrofitServiceGenerator.
     */
    private val chatServerApi: UserInspectionDataSource

        get(){
            return RetrofitServiceGenerator.createChatServerApi(UserInspectionDataSource::class.java)
        }
}
