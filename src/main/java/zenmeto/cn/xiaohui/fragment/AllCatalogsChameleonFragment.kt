/*
 * Fragment that shows one panel's data supplied at creation, reusing ChameleonFragment's list
 * setup and presenter wiring. newInstance stores the title and PanelPojo in the arguments bundle.
 * The lazy properties read them back on first access, so they also work when the fragment is
 * recreated from its saved arguments. initPresenter builds a ChameleonHomeWithDataPresenter from
 * that data and title, and setupPanelList adds vertical spacing to the inherited recyclerView.
 */
package zenmeto.cn.xiaohui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.presenter.ChameleonGeneralProtocol
import zenmeto.cn.xiaohui.presenter.ChameleonHomeWithDataPresenter
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils

class AllCatalogsChameleonFragment : ChameleonFragment() {


    companion object {
        const val TAG = "AllCatalogsChameleonFragment"
        private const val KEY_TITLE_ARG = "KEY_SPECIFIC_TITLE"
        private const val KEY_DATA_ARG = "KEY_SPECIFIC_DATA"

        @JvmStatic
        fun newInstance(title: String, data: PanelPojo): AllCatalogsChameleonFragment {
            val fragment = AllCatalogsChameleonFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE_ARG, title)
            bundle.putSerializable(KEY_DATA_ARG, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to PanelPojo("") when arguments are absent or hold another type, so data is never
     * null; the first read must come after arguments are set.
     */
    val data: PanelPojo by lazy { this.arguments?.getSerializable(KEY_DATA_ARG) as? PanelPojo ?: PanelPojo("") }
    val title: String by lazy { this.arguments?.getString(KEY_TITLE_ARG) ?: "" }

    override fun setupPanelList(contentView: View) {
        // Calling super first keeps the inherited list setup ahead of the added decoration.
        super.setupPanelList(contentView)
        recyclerView.run {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // For a view being removed this can be NO_POSITION (-1), and such a view gets
                    // only the bottom gap.
                    val pos = parent.getChildAdapterPosition(view)
                    DensityUtils.dp2px(activity, 19f)
                    val top = DensityUtils.dp2px(activity, 8f)
                    val bottom = DensityUtils.dp2px(activity, 8f)
                    // Every item gets an 8dp bottom gap and only position 0 also gets an 8dp top
                    // gap, so three items give 8dp above the first and 8dp after each one, without
                    // doubling between neighbours.
                    outRect.bottom = bottom
                    if (pos == 0) {
                        outRect.top = top
                    }
                }
            })
        }
    }

    override fun initPresenter(): ChameleonGeneralProtocol.Presenter {
        // Reading data and title here triggers their lazy lookups from arguments.
        return ChameleonHomeWithDataPresenter(data, title, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // If super returns null, onViewInflated is skipped and null is returned unchanged.
        view?.let {
            onViewInflated(it)
        }
        return view
    }

    private fun onViewInflated(view: View) {
    }
}
