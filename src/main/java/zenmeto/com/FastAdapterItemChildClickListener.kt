/*
 * Callback for clicks on child views within FastAdapter items, overloaded so the extra payload is
 * either a Bundle or any object.
 */
package zenmeto.com

import android.os.Bundle
import android.view.View
import com.mikepenz.fastadapter.IItem

interface FastAdapterItemChildClickListener {
    fun onItemChildClick(layoutPositon: Int, id: Int, iItem: IItem<*, *>, view: View, i: View, data: Bundle?)
    fun onItemChildClick(layoutPositon: Int, id: Int, iItem: IItem<*, *>, view: View, i: View, data: Any?)
}
