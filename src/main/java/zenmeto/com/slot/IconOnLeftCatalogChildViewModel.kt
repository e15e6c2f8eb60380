/*
 * A catalog child item that behaves like CatalogChildViewModel but inflates the icon-on-left
 * catalog layout; the constructor passes every argument through, with parentPanelId passed by
 * name.
 */
package zenmeto.com.slot

import com.example.xh_resource_slot.R
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo

class IconOnLeftCatalogChildViewModel(
    pojo: PanelPojo,
    inUsedOftenGroup: Boolean = false,
    inTheEditMode: Boolean = false,
    fastAdapterListener: FastAdapterItemChildClickListener? = null,
    parentPanelId: Long? = null
) : CatalogChildViewModel(
    pojo,
    inUsedOftenGroup,
    inTheEditMode,
    fastAdapterListener,
    parentPanelId = parentPanelId
) {
    override fun getLayoutRes(): Int {
        return R.layout.item_panel_catalog_child_icon_on_left
    }
}
