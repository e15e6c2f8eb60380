/*
 * A flexible catalog child that inflates the icon-on-left layout and passes the pojo and listener
 * unchanged to FlexibleCatalogChildViewModel.
 */
package zenmeto.com.slot

import com.example.xh_resource_slot.R
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo

class IconOnLeftGridModuleChildViewModel(pojo: PanelPojo, listener: FastAdapterItemChildClickListener?):
    FlexibleCatalogChildViewModel(pojo,listener) {

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_flexible_catalog_child_icon_on_left
    }

}
