/*
 * Routed provider whose single hook signals that a call has started.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

interface ICallStartRouter : IProvider {
    fun callStart()
}
