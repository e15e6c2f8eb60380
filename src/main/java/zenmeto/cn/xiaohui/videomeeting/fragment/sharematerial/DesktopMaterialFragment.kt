/*
 * Lists a meeting's desktop share materials and lets the user turn sharing of each one on or off.
 * onCreateView inflates the layout, wires the list and pull-to-refresh, and registers with
 * EventBus; onDestroyView unregisters. initData shows a loading animation and asks the presenter
 * to load. The presenter answers through showData, which keeps catalog 1 entries, puts a
 * phone-screen row first for hosts, toggles the empty state and ends both loading indicators.
 * Switch taps go through the adapter's shareSwitchListener, which either drives screen capture
 * through the meeting activity's presenter or calls this fragment's presenter to share or unshare.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zenmeto.cn.xiaohui.utils.DividerItemDecoration
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial.DesktopMaterialAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitDesktopShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.DesktopMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.DesktopMaterialProtocol
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 共享桌面
 */
class DesktopMaterialFragment : BaseShareMaterialFragment<DesktopMaterialPresenter>(), DesktopMaterialProtocol.View {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rvShareDesktopMaterial: RecyclerView
    private lateinit var clLoading: ConstraintLayout
    private lateinit var ivLoading: ImageView
    private lateinit var clEmptyContent: ConstraintLayout

    /**
     * Created in initRecyclerView, which onCreateView calls, so showData and the event handlers
     * depend on onCreateView having run first.
     */
    private lateinit var desktopMaterialAdapter: DesktopMaterialAdapter

    companion object {
        @JvmStatic
        fun newInstance(): DesktopMaterialFragment {
            return DesktopMaterialFragment()
        }
    }

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_desktop_meterial, container, false)

        refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        rvShareDesktopMaterial = rootView.findViewById<RecyclerView>(R.id.rvShareDesktopMaterial)
        clLoading = rootView.findViewById(R.id.clLoading)
        ivLoading = rootView.findViewById(R.id.ivLoading)
        clEmptyContent = rootView.findViewById(R.id.clEmptyContent)


        initRecyclerView(rootView)


        // Paired with the unregister in onDestroyView, so a recreated view registers again only
        // after the earlier view has unregistered.
        EventBus.getDefault().register(this)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the adapter is always touched on the UI
     * thread, even when the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDisplayContent(event: DisplayingEvent) {
        // Only desktop displaying events redraw the whole list; events for other item types are
        // ignored.
        if (event.item is DisplayingDesktopInfo) {
            desktopMaterialAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitMaterialEvent(event: QuitDesktopShareMaterialEvent) {
        // Runs on every QuitDesktopShareMaterialEvent without looking at the event's content.
        desktopMaterialAdapter.notifyMarkShowViewDataChange()
    }

    override fun showData(list: List<DesktopMaterialInfo>) {

        // Keeps only entries whose catalog is 1; for example, 5 entries with 2 of them in catalog
        // 1 leave 2 rows. The copy shadows the parameter and is mutable, so the host row can be
        // inserted without changing the caller's list.
        val desktopSubList = list.filter { desktopMaterialInfo -> desktopMaterialInfo.catalog == 1 }
        val list = ArrayList<DesktopMaterialInfo>(desktopSubList)

        // No meeting context counts as not being the host.
        val isHost = MeetingContext.getInstanceOrNull()?.isHost ?: false

        if (isHost) {

            // Synthetic phone-screen row. The switch listener recognises it only when it is at
            // position 0 and has id -1.
            val desktopMaterialInfo = DesktopMaterialInfo()
            desktopMaterialInfo.desktopName = "手机屏幕"
            desktopMaterialInfo.id = -1
            desktopMaterialInfo.outerId = "screenShare"

            val presenter = (activity as? XhMeetingActivity)?.presenter as? XhMeetingPresenter
            // Mirrors the current screen capture state. It is false when the activity is not an
            // XhMeetingActivity or has no capture service.
            desktopMaterialInfo.addShare = presenter?.mediaCaptureService?.screenShareStatus ?: false

            list.add(0, desktopMaterialInfo)
        }

        // For a host the list always holds the phone row, so the empty state can appear only for
        // non-hosts with no catalog 1 entries.
        if (list.isEmpty()) {
            clEmptyContent.visibility = View.VISIBLE
            rvShareDesktopMaterial.visibility = View.GONE
        } else {

            clEmptyContent.visibility = View.GONE
            rvShareDesktopMaterial.visibility = View.VISIBLE
        }

        desktopMaterialAdapter.setList(list)
        desktopMaterialAdapter.notifyDataSetChanged()
        // finishRefresh ends a pull-to-refresh that triggered this load, and hideLoading ends the
        // first-load overlay.
        refreshLayout.finishRefresh()
        hideLoading()
    }

    override fun initData() {
        showLoading()
        presenter.loadData()
    }

    override fun notifyItemChanged(position: Int) {
        desktopMaterialAdapter.notifyItemChanged(position)
    }

    private fun hideLoading() {
        // The guard makes this a no-op after refresh loads, when the overlay is already hidden.
        if (clLoading.visibility == View.VISIBLE) {
            clLoading.visibility = View.GONE
            rvShareDesktopMaterial.visibility = View.VISIBLE
            ivLoading.setImageResource(R.drawable.common_header_loading_animation)
            (ivLoading.drawable as? AnimationDrawable)?.stop()
        }
    }

    private fun showLoading() {
        clLoading.visibility = View.VISIBLE
        // The image is set before the cast so that start acts on the loading animation. If the
        // drawable is not an AnimationDrawable, the safe cast skips it.
        ivLoading.setImageResource(R.drawable.common_header_loading_animation)
        rvShareDesktopMaterial.visibility = View.GONE
        (ivLoading.drawable as? AnimationDrawable)?.start()
    }

    private fun initRecyclerView(view: View) {
        rvShareDesktopMaterial.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvShareDesktopMaterial.addItemDecoration(DividerItemDecoration(resources.getDrawable(R.drawable.list_divider_f5f5f5, resources.newTheme())))


        // Reloads without showing the overlay; results still arrive through showData.
        refreshLayout.setOnRefreshListener {
            presenter.loadData()
        }
        refreshLayout.setEnableLoadMore(false)

        desktopMaterialAdapter = DesktopMaterialAdapter()
        desktopMaterialAdapter.shareSwitchListener = { data, position ->
            if (position == 0 && data.id == -1) {

                // Phone row whose switch is being turned on.
                if (!data.addShare) {
                    run {
                        val presenter = (activity as? XhMeetingActivity)?.presenter as? XhMeetingPresenter
                        val isUseCamera = presenter?.mediaCaptureService?.videoFlag == true
                        // A camera in use blocks screen sharing. Redrawing the row puts the switch
                        // back to its bound state, and return@run skips the dialog.
                        if (isUseCamera) {
                            showToastMsg("正在使用摄像头，无法打开手机屏幕共享")
                            desktopMaterialAdapter.notifyItemChanged(position)
                            return@run
                        }
                        // Only the right button starts screen sharing through the activity's
                        // presenter; the left button just closes the dialog.
                        AlertsDialog.newInstance(iContext, getString(R.string.string_share_phone_screen), getString(R.string.string_share_phone_screen_content))
                                .setLeftButtonText(getString(R.string.alert_btn_no))
                                .setRightButtonText(getString(R.string.string_share_screen_start))
                                .setRightButtonClickAutoDismiss(true)
                                .setRightListener {
                                    (activity as? XhMeetingActivity)?.presenter?.startScreenShare()
                                    hideDialog()
                                }
                                .show()
                    }}
                else {
                    // Phone screen is already being shared, so confirm before stopping it.
                    AlertsDialog.newInstance(iContext, getString(R.string.string_meeting_hint), getString(R.string.string_meeting_close_same_screen_immediately))
                            .setLeftButtonText(getString(R.string.alert_btn_no))
                            .setRightButtonText(getString(R.string.alert_btn_yes))
                            .setRightButtonClickAutoDismiss(true)
                            .setRightListener {
                                (activity as? XhMeetingActivity)?.presenter?.stopScreenShare()
                                hideDialog()
                            }
                            .show()
                }

            } else {

                // Ordinary desktop row being switched on.
                if (!data.addShare) {
                    // When isShowImmediately() is true, an active phone screen share rejects the
                    // request with a toast and redraws the row to undo the switch. Otherwise the
                    // material goes to shareMaterialToPresenter. When it is false, shareMyDesktop
                    // is used.
                    if (isShowImmediately()) {
                        if ((activity as? XhMeetingActivity)?.presenter?.mediaCaptureService?.screenShareStatus == true) {
                            val tips = getString(R.string.string_meeting_close_desktop_hint)
                            showToastMsg(tips)
                            desktopMaterialAdapter.notifyItemChanged(position)
                        } else {
                            presenter.shareMaterialToPresenter(data, position)
                        }
                    } else {
                        presenter.shareMyDesktop(data, position)
                    }

                } else {
                    // Switching off any ordinary row calls unShareMyDesktop, whatever
                    // isShowImmediately() returns.
                    presenter.unShareMyDesktop(data, position)
                }
            }
        }
        // Attached only after the listener is set, so no switch tap can reach a missing listener.
        rvShareDesktopMaterial.adapter = desktopMaterialAdapter
    }

    override fun initPresenter(): DesktopMaterialPresenter {
        // The presenter gets this fragment as its view and reports back through showData and
        // notifyItemChanged.
        return DesktopMaterialPresenter(this)
    }


}
