/*
 * Shows emoji in an eight-column grid backed by a FastAdapter. initView creates the adapter,
 * initData asks the presenter to load, and the success callback replaces the grid's items. The
 * click listener comes in through newInstance and is exposed read-only through the overridden
 * property; this file only stores it.
 */
package zenmeto.cn.xiaohui.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.adapter.EmojiItemViewModel
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.presenter.EmojiPresenter
import zenmeto.cn.xiaohui.presenter.EmojiProtocol
import zenmeto.com.FastAdapterItemChildClickListener

class EmojiFragment : BaseXiaoHuiMvpFragment<EmojiProtocol.Presenter>(), EmojiProtocol.View {
    companion object {
        const val TAG = "EmojiFragment"
        @JvmStatic
        fun newInstance(onEmojiItemClickListener: FastAdapterItemChildClickListener): EmojiFragment {
            val fragment = EmojiFragment()
            // Stored as a field rather than in arguments, so it is null after the system recreates
            // the fragment.
            fragment.onEmojiClickListener = onEmojiItemClickListener
            return fragment
        }
    }
    /**
     * Created lazily, so it exists before initView wraps it and before any presenter result
     * arrives.
     */
    private val itemAdapter: ItemAdapter<EmojiItemViewModel> by lazy { ItemAdapter() }
    private lateinit var rvList: RecyclerView
    private var adapter: FastAdapter<EmojiItemViewModel>? = null
    override var onEmojiClickListener: FastAdapterItemChildClickListener? = null
        private set

    override fun getLayoutId(): Int = R.layout.fragment_emojo

    override fun reloadDataFromResume() {
    }

    override fun initData() {
        presenter.loadEmoji()
    }

    override fun initView(rootView: View) {
        rvList = rootView.findViewById(R.id.rvList)
        // Eight cells per row; for example, 20 emoji fill two full rows and a third row of four.
        rvList.layoutManager = GridLayoutManager(context, 8)
        adapter = FastAdapter.with(itemAdapter)
        rvList.adapter = adapter
    }

    override fun initPresenter(): EmojiProtocol.Presenter {
        return EmojiPresenter(this)
    }

    override fun onLoadingEmojiFailed(errMsg: String) {
        // A failure is only logged, so the grid keeps whatever items it showed before.
        LogUtils.v(TAG, errMsg)
    }

    override fun onLoadingEmojiSuccess(result: List<EmojiItemViewModel>) {
        // Clearing first makes a reload replace the list instead of appending a duplicate set.
        itemAdapter.clear()
        itemAdapter.add(result)
    }
}
