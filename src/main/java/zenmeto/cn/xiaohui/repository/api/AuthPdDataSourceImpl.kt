/*
 * Holds a mutable AuthPdDataSource proxy for the chat server, built when this object is
 * constructed.
 */
package zenmeto.cn.xiaohui.repository.api

import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class AuthPdDataSourceImpl {
    var instance: AuthPdDataSource = RetrofitServiceGenerator.createChatServerApi(AuthPdDataSource::class.java)
}
