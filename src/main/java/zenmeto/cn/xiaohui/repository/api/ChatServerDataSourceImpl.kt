/*
 * Holds one chat-server API proxy, created once when this object is constructed.
 */
package zenmeto.cn.xiaohui.repository.api

import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class ChatServerDataSourceImpl {

    var instance: ChatServerDataSource =
        RetrofitServiceGenerator.createChatServerApi(ChatServerDataSource::class.java)
}
