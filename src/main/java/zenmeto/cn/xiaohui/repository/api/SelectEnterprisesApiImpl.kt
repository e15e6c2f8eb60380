/*
 * Implements the memberless SelectEnterprisesDataSource; its private getter asks
 * RetrofitServiceGenerator for a CodeDiggerApiDataSource service on every read.
 */
package zenmeto.cn.xiaohui.repository.api

import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class SelectEnterprisesApiImpl : SelectEnterprisesDataSource {
    private val chatServerApi: CodeDiggerApiDataSource
        get(){
            return RetrofitServiceGenerator.createChatServerApi(CodeDiggerApiDataSource::class.java)
        }
}
