/*
 * A FastAdapter ModelAdapter whose PanelPojo models become list items through
 * PanelListAdapterInterceptor, which receives the optional click listener.
 */
package zenmeto.cn.xiaohui.chameleon.adapter

import android.annotation.SuppressLint
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo

@SuppressLint("DefaultLocale")
class PanelListAdapter(clickListener: FastAdapterItemChildClickListener? = null) : ModelAdapter<PanelPojo, IItem<*, *>>(PanelListAdapterInterceptor(clickListener)) {

    /**
     * Each call builds a new PanelListAdapterHelper with this adapter at index 0 and returns that
     * helper for the caller to use.
     */
    fun install(): PanelListAdapterHelper {
        val mainAdapter = PanelListAdapterHelper()
        mainAdapter.addAdapter(0, this)
        return mainAdapter
    }
}
