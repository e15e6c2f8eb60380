/*
 * Joins the app-id cache contract with IProvider so ARouter can supply it.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

interface ChameleonAppIdCacheRouteService : IChameleonAppIdCache, IProvider {
}
