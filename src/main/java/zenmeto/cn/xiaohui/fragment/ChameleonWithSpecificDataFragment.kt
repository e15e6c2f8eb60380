/*
 * Shows a panel list from a PanelPojo and title passed in the arguments, like the slide-menu
 * variant but keeping its toolbar and adding spacing between list items. newInstance stores both
 * values under the same keys that the lazy data and title read back, defaulting to an empty
 * PanelPojo and an empty title. initToolBar lets the base class build the toolbar and then applies
 * the given view model. setupPanelList adds the item spacing once the base list exists, and
 * initPresenter passes data, title and this fragment to ChameleonHomeWithDataPresenter.
 */
package zenmeto.cn.xiaohui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbarViewModel
import zenmeto.cn.xiaohui.presenter.ChameleonGeneralProtocol
import zenmeto.cn.xiaohui.presenter.ChameleonHomeWithDataPresenter
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils

class ChameleonWithSpecificDataFragment : ChameleonFragment() {

    val data by lazy {
        arguments?.getSerializable(DATA_KEY) as? PanelPojo ?: PanelPojo("")
    }

    val title by lazy {
        arguments?.getString(TITLE_KEY) ?: ""
    }

    override fun initToolBar(
        showToolbar: Boolean,
        viewModel: ChameleonToolbarViewModel
    ) {//使用给定的viewModel
        super.initToolBar(showToolbar, viewModel)
        chameleonToolbar.updateWithViewModel(viewModel, true)
    }

    val isEnableToolBarBack: Boolean = true

    override fun setupPanelList(contentView: View) {
        super.setupPanelList(contentView)
        // Each item gets the 8f value, converted by DensityUtils.dp2px, below it, and only adapter
        // position 0 also gets it above. This separates neighbours once rather than twice. A view
        // with no bound position reports -1 and gets no top gap.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)
                val vMargin = DensityUtils.dp2px(activity, 8f)
                outRect.bottom = vMargin
                if (pos==0) outRect.top = vMargin
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun initPresenter(): ChameleonGeneralProtocol.Presenter {
        return ChameleonHomeWithDataPresenter(data, title, this)
    }

    companion object {

        @JvmStatic
        fun newInstance(title:String, data: PanelPojo) =
            ChameleonWithSpecificDataFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putSerializable(DATA_KEY, data)
                }
            }


        const val TAG = "ChameleonWithSpecificDataFragment"

        private const val TITLE_KEY = "KEY_SPECIFIC_TITLE"
        private const val DATA_KEY = "KEY_SPECIFIC_DATA"
    }
}
