/*
 * Inflates a two-level pull-down header layout and binds the view model's image and route to it.
 * The constructor is private, so instances come only from build, and all wiring happens in init.
 * The inflated root is cast to TwoLevelHeader, and its child views are looked up by id. Both image
 * views then load the same image and pass the same route to RouteProxy.navigate when tapped.
 */
package zenmeto.cn.xiaohui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.ui.XiaoHuiCommonRefreshHeader
import zenmeto.com.xhbizlib.route.RouteProxy

class ChameleonTwoLevelFacade private constructor(val context: Context, val viewModel: ChameleonTwoLevelHeaderViewModel, val refreshLayout: SmartRefreshLayout) {
    companion object {

        @JvmStatic
        fun build(context: Context, viewModel: ChameleonTwoLevelHeaderViewModel, refreshLayout: SmartRefreshLayout): ChameleonTwoLevelFacade {
            return ChameleonTwoLevelFacade(context, viewModel, refreshLayout)
        }
    }


    var twoLevelHeader: TwoLevelHeader? = null
    var refreshHeader: XiaoHuiCommonRefreshHeader? = null
    var ivFloorImage: ImageView? = null
    var ivContentImage: ImageView? = null

    init {

        //添加头部
        twoLevelHeader = LayoutInflater.from(context).inflate(R.layout.item_common_two_level_wrapper, null) as? TwoLevelHeader
        // If the inflated root is not a TwoLevelHeader, the safe cast yields null, so every lookup
        // below returns null and no image or click listener is bound.
        refreshHeader = twoLevelHeader?.findViewById(R.id.vClassicsHeader)
        ivFloorImage = twoLevelHeader?.findViewById(R.id.ivFloorImage)
        ivContentImage = twoLevelHeader?.findViewById(R.id.ivContentImage)
        refreshHeader?.setTextVisible(true)
        ivFloorImage?.let {
            Glide.with(context).load(viewModel.image).into(it)
            it.setOnClickListener { RouteProxy.navigate(viewModel.route, context) }
        }
        ivContentImage?.let {
            Glide.with(context).load(viewModel.image).into(it)
            it.setOnClickListener { RouteProxy.navigate(viewModel.route, context) }
        }
    }

}
