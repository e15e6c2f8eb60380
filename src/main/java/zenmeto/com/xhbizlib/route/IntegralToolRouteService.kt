/*
 * Routed provider contract that takes a production code and an event code; IntegralInfo.go
 * resolves it and calls doRequest.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

/***********************************************************************************
 * program:   biz lib 积分服务
 *
 ***********************************************************************************/

interface IntegralToolRouteService : IProvider {

    fun doRequest(productionCode:String,eventCode:String)
}
