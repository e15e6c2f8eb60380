/*
 * Lets a subclass handle both onItemChildClick overloads by implementing only
 * View.OnClickListener.onClick; each overload forwards triggerView and drops the positions, the
 * item, clickView and the extra data.
 */
package zenmeto.com

import android.os.Bundle
import android.view.View
import com.mikepenz.fastadapter.IItem

abstract class SimpleFastAdapterItemChildClickListener : FastAdapterItemChildClickListener, View.OnClickListener {

    override fun onItemChildClick(pos: Int, adapterPos: Int, adapterItem: IItem<*, *>, triggerView: View, clickView: View, bundle: Bundle?) {
        onClick(triggerView)
    }

    override fun onItemChildClick(pos: Int, adapterPos: Int, adapterItem: IItem<*, *>, triggerView: View, clickView: View, payloads: Any?) {
        onClick(triggerView)
    }
}
