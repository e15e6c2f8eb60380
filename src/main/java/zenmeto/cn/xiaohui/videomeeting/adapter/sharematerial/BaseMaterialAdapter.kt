/*
 * Abstract RecyclerAdapterSafe base that adds a generic share-click method whose body does
 * nothing.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

abstract class BaseMaterialAdapter<T : RecyclerView.ViewHolder?> : RecyclerAdapterSafe<T>() {
    fun <D> onShareMaterialClick(share: D) {
    }
}
