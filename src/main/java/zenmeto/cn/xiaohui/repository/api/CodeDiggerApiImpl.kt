/*
 * Forwards getCodeDiggerList to a proxy made by the chat-server factory, so these requests use the
 * same Retrofit setup as ChatServerDataSource.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBaseBean
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBean
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class CodeDiggerApiImpl : CodeDiggerApiDataSource {

    /**
     * Fetched through a getter on every call, not stored.
     */
    private val codeDiggerApi get() = RetrofitServiceGenerator.createChatServerApi(CodeDiggerApiDataSource::class.java)

    override fun getCodeDiggerList(params: Map<String, String>): Observable<CodeDiggerBaseBean<List<CodeDiggerBean>>> {
        return codeDiggerApi.getCodeDiggerList(params)
    }
}
