package zenmeto.cn.xiaohui.wallet.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class ListEmptyFooterBo : MultiItemEntity, Serializable {
    /**
     * 2457 must not clash with any other item type in the same multi-item adapter.
     */
    override val itemType: Int get() {
        // view type of the empty list footer
        return 2457
    }
}
