/*
 * Lists live camera feeds in a two-column grid fed by SwitchLivePresenter and, after a
 * confirmation dialog, asks the presenter to share the chosen feed. initData triggers loadData,
 * and showData switches between the grid and an empty-state layout, also passing the adapter the
 * entry flagged as the current user. Between onViewCreated and onDestroyView the fragment is on
 * the default EventBus, where hand-up and speaking events redraw the matching item through the
 * adapter. showAlertDialog, dismissDialog and showData form the View side of SwitchLiveProtocol.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.switcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.AbstractXiaoHuiMvpFragment

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.adapter.switcher.LiveSwitcherAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneSpeakEvent
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchLivePresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchLiveProtocol

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Two-column grid of live camera feeds; item changes from hand-up and speaking events are
 * forwarded to the adapter. Recreated by the system, it has no dialogView and dismissDialog closes
 * the parent dialog it sits in.
 */
class SwitchLive2PresentFragment(private val dialogView: DialogView? = null) : AbstractXiaoHuiMvpFragment<SwitchLivePresenter>(), SwitchLiveProtocol.View {


    private lateinit var emptyLayout: LinearLayout
    private lateinit var adapter: LiveSwitcherAdapter
    private var userVisible: Boolean = false
    private var myselfInfo: LiveSwitcherInfo? = null
    lateinit var rootView: View
    private lateinit var liveList: RecyclerView

    // Returns the last entry marked as the current user, or null if none.
    private fun findMyself(myVideoInfoList: List<LiveSwitcherInfo>): LiveSwitcherInfo? {
        // Starting from null means a list with no flagged entry yields null, which setList then
        // receives unchanged.
        var myselfInfo: LiveSwitcherInfo? = null;
        // Every entry is checked with no early exit, so a later flagged entry overwrites an
        // earlier one. For example, with flags on items 1 and 3 of three, item 3 is returned.
        myVideoInfoList.forEach { item ->
            if (item.myself) {
                myselfInfo = item;
            }
        }
        return myselfInfo;

    }

    /**
     * Uses the dialogView from newInstance when it is present, otherwise the parent fragment if it
     * implements DialogView. With neither, the call does nothing.
     */
    override fun dismissDialog() {
        (dialogView ?: parentFragment as? DialogView)?.dismissDialog();

    }

    override fun initData() {
        presenter.loadData()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val rootView = inflater.inflate(
                R.layout.fragment_switch_live_view, container, false);
        this.rootView = rootView;
        liveList = rootView.findViewById(R.id.rvLiveList)
        emptyLayout = rootView.findViewById(R.id.ll_switch_empty)
        // emptyText is declared further down, but as a lateinit member it can be assigned here
        // before its declaration line.
        emptyText = rootView.findViewById(R.id.tv_empty)
        adapter = LiveSwitcherAdapter(presenter, this);
        liveList.layoutManager = GridLayoutManager(context, 2)
        // Unlike the desktop grid, this adapter is attached right away, so it is in place before
        // the first showData.
        liveList.adapter = adapter;
        // The empty-state text is set in code, so it replaces any text the layout gives tv_empty.
        emptyText.text = "暂无人打开摄像头画面";
        return rootView;
    }

    private lateinit var emptyText: TextView
    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the register call in onViewCreated, so events stop once the
        // view is gone, and a recreated view registers again.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the adapter is only touched there, and
     * only after the posting code has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneHandup(event: SomeoneHandupEvent) {
        val someoneHandupData = event.someoneHandupData;
        // The adapter's notifyItemChanged takes the hand-up data rather than a position, so
        // finding the matching item is left to the adapter.
        adapter.notifyItemChanged(someoneHandupData);

    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneSpeak(event: SomeoneSpeakEvent) {

        val someoneSpeakingData = event.someoneSpeakingData;
        // Speaking updates take the same adapter path as hand-ups, passing the event data rather
        // than a position.
        adapter.notifyItemChanged(someoneSpeakingData);

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration waits until onCreateView has built the adapter, so an event cannot reach an
        // adapter that has not been set yet.
        EventBus.getDefault().register(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    override fun showAlertDialog() {
        // Only the right button gets a listener. Confirming calls shareLive and then dismisses the
        // alert.
        AlertsDialog.newInstance(iContext, "切换视频窗口", "您是否立即将该直播显示在主视频窗口")
                .setRightListener { alertsDialog ->
                    presenter.shareLive()
                    alertsDialog.dismiss();
                }.show()
    }

    override fun showData(list: List<LiveSwitcherInfo>) {
        if (CommonUtils.isListEmpty(list)) {
            liveList.visibility = View.GONE;
            emptyLayout.visibility = View.VISIBLE;
        } else {
            liveList.visibility = View.VISIBLE;
            emptyLayout.visibility = View.GONE;
            // myselfInfo is refreshed on each non-empty load and kept as a field. An empty list
            // leaves both the previous value and the adapter's list in place.
            myselfInfo = findMyself(list);
            adapter.setList(list, myselfInfo);
            adapter.notifyDataSetChanged();
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dialogView: DialogView): SwitchLive2PresentFragment {
            return SwitchLive2PresentFragment(dialogView)
        }
    }

    override fun initPresenter(): SwitchLivePresenter {
        return SwitchLivePresenter(this)
    }


}
