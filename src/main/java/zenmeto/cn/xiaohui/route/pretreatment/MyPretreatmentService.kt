/*
 * Contract for route handlers. Each implementation here returns false for the routes it takes.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard

interface MyPretreatmentService {
    fun onPretreatment(context: Context?, postcard: Postcard?): Boolean
}
