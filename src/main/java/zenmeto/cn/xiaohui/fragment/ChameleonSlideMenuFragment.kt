/*
 * Shows a panel list built from a PanelPojo and title carried in the fragment arguments, with both
 * toolbars hidden, pull-to-refresh off, and the content container inset by the panel's background
 * settings. newInstance writes the two values into a Bundle, and the lazy data and title read them
 * back on first use. When arguments or keys are missing, they fall back to an empty PanelPojo and
 * an empty title. initView then feeds data.properties to the background view and container layout,
 * and initPresenter hands data, title and this fragment to ChameleonHomeWithDataPresenter.
 */
package zenmeto.cn.xiaohui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbarViewModel
import zenmeto.cn.xiaohui.presenter.ChameleonGeneralProtocol
import zenmeto.cn.xiaohui.presenter.ChameleonHomeWithDataPresenter
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonCommonConfigBgView

class ChameleonSlideMenuFragment :  ChameleonFragment() {

    val data by lazy {
        arguments?.getSerializable(DATA_KEY) as? PanelPojo ?: PanelPojo("")
    }

    val title by lazy {
        arguments?.getString(TITLE_KEY) ?: ""
    }

    private lateinit var bgView: ChameleonCommonConfigBgView

    private lateinit var container: ViewGroup

    /**
     * Ignores showToolbar and viewModel and does not call super, so neither toolbar is shown
     * whatever the caller asks for.
     */
    override fun initToolBar(
        showToolbar: Boolean,
        viewModel: ChameleonToolbarViewModel
    ) {
        chameleonToolbar.visibility = View.GONE
        bottomToolbar.visibility = View.GONE
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        bgView = rootView.findViewById(R.id.vCommonBg)
        container = rootView.findViewById(R.id.flContainer)

        //唯一的区别是没有标题栏
        chameleonToolbar.visibility = View.GONE
        bottomToolbar.visibility = View.GONE

        refreshLayout.setEnableRefresh(false)

        val properties = data.properties

        //背景区域
        applyBgMargins(properties, bgView, container)
    }

    /**
     * The combined list is read by position as top, left, bottom, right, and missing entries count
     * as 0. For example, margins [10,20,30,40] plus paddings [1,2,3,4] give [11,22,33,44], which
     * becomes setMargins(22, 11, 44, 33). Margins change only when the list is non-empty and the
     * container's layout params are ConstraintLayout params.
     */
    private fun applyBgMargins(
        properties: Map<String, String>?,
        bgView: ChameleonCommonConfigBgView,
        container: ViewGroup
    ) {
        bgView.clearProperties()
        bgView.updateProperties(properties)

        val margins = bgView.bgConfigMargins
        val paddings = bgView.bgConfigPaddings
        // margins and paddings are summed per side when both are configured
        val rect = if (margins != null && paddings != null) {
            margins.mapIndexed { index, i -> i+paddings[index] }
        } else margins?:paddings

        val top = rect?.getOrNull(0)?:0
        val left = rect?.getOrNull(1)?:0
        val bottom = rect?.getOrNull(2)?:0
        val right = rect?.getOrNull(3)?:0
        rect?.takeIf { it.isNotEmpty() }?.let {
            val containerLayoutParams = container.layoutParams as? ConstraintLayout.LayoutParams
            containerLayoutParams?.setMargins(
                left, top, right, bottom
            )
        }

    }

    override fun initPresenter(): ChameleonGeneralProtocol.Presenter {
        return ChameleonHomeWithDataPresenter(data, title, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chameleon_home_for_slide_menu
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun newInstance(title:String, data: PanelPojo) =
            ChameleonSlideMenuFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putSerializable(DATA_KEY, data)
                }
            }


        const val TAG = "ChameleonSlideMenuFragment"

        private const val TITLE_KEY = "KEY_SPECIFIC_TITLE"
        private const val DATA_KEY = "KEY_SPECIFIC_DATA"
    }
}
