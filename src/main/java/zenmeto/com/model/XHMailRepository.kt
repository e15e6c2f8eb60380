/*
 * Builds absolute request URLs from MailApp's server address and sends two mail lookups through a
 * Retrofit service created by the repository manager. Each method returns the service's Observable
 * without subscribing, so no request is made until the caller subscribes.
 */
package zenmeto.com.model

import io.reactivex.Observable
import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IRepositoryManager
import zenmeto.cn.powerbabe.mail.MailApp
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse

class XHMailRepository(private val manager : IRepositoryManager): IModel {



    fun getRencentMailByImUserName(
        chatServer: Long,
        imUserName: String?
    ): Observable<BaseResponse<List<NewMailInfo>>>? {
        // The service declares chatserverId as a String for this call, so the Long is converted
        // here, while list passes it as a Long.
        return manager.createRetrofitService(XHMailService::class.java)
            .getRencentMailByImUserName(
                buildUrl("mail/getRencentMailByImUserName"),
                chatServer.toString() + "",
                imUserName
            )
    }

    private fun buildUrl(urlEndPath: String): String {
        var serverPath = MailApp.getServerUrl()
        if (!serverPath.endsWith("/")){
            serverPath = serverPath + "/"
        }
        return serverPath + urlEndPath
    }

    fun list(imUserName: String?, chatServer: Long): Observable<BaseResponse<List<RecentMailInfo>>>? {
        return manager.createRetrofitService(XHMailService::class.java)
            .list(buildUrl("mail/list"),chatServer,imUserName)
    }


    override fun onDestroy() {
    }
}
