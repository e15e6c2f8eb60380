/*
 * Lets the user switch the material presented in a meeting. The dialog holds a ViewPager of
 * material fragments with a tab indicator, a line naming what is currently displayed, and a button
 * that presents the last opened material again. initData asks the share-material service whether
 * switching is possible, builds the pager and indicator, and formats the current-display text from
 * MeetingContext. Switching takes the last opened entry as JSON, branches on its "type" field and
 * passes an id to the presenter. Closing the current-info line posts a CloseCurrentInfoDialogEvent
 * and dismisses.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SizeUtils
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.margicindicator.MagicIndicator
import com.lanvalor.xhcommonlib.widget.margicindicator.ViewPagerHelper
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.CommonNavigator

import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.adapter.switcher.SwitchMaterialFragmentAdapter
import zenmeto.cn.xiaohui.videomeeting.base.CommonNavigatorAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.CloseCurrentInfoDialogEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingUtils

import org.greenrobot.eventbus.EventBus

class SwitchDialog : BaseMeetingDialog<SwitchProtocol.Presenter>(), DialogView, SwitchProtocol.View {
    /**
     * Part of DialogView; the pager adapter receives this dialog, and onCurrentInfoCloseClicked
     * also calls this method.
     */
    override fun dismissDialog() {
        dismiss()
    }

    private lateinit var vpPager: ViewPager
    private var magicIndicator: MagicIndicator? = null
    private lateinit var llCurrentInfo: LinearLayout
    private lateinit var tvCurrentInfo: TextView

    private lateinit var ivCloseCurrentInfo: ImageView

    override fun getLayoutId(): Int {
        return R.layout.layout_popupwindow_switch_video_view
    }

    override fun initData(rootView: View) {
        ivCloseCurrentInfo = rootView.findViewById(R.id.ivCloseCurrentInfo)
        tvCurrentInfo = rootView.findViewById(R.id.tvCurrentInfo)
        llCurrentInfo = rootView.findViewById(R.id.llCurrentInfo)

        bindCloseButton(rootView)
        val btnSwitch: Button = rootView.findViewById(R.id.btn_ok)
        // Enabled only when a material is open and the opened list holds more than one entry. With
        // one open material and a list of size 1 the button stays disabled, and a null service or
        // no open material gives false.
        val defaultEnabled = MeetingService.getInstance().shareMaterialService?.openingShareMaterial?.let { currentOpenMaterial ->
            val openedList = MeetingService.getInstance().shareMaterialService?.openedShareMaterialList
            val hasOtherMaterial = openedList?.size ?: 0 > 1
            hasOtherMaterial
        } ?: false
        btnSwitch.isEnabled = defaultEnabled

        // Only the enabled state gets the rounded blue background; a disabled button keeps the
        // layout's own background.
        if (defaultEnabled) {
            btnSwitch.background = rootView.resources.getDrawable(R.drawable.corners_radius_ff0865fe_4dp, null)
        }
        btnSwitch.setOnClickListener {
            onSwitchClicked()
        }
        vpPager = rootView.findViewById(R.id.vpSwitchPager)
        magicIndicator = rootView.findViewById(R.id.magic_indicator)
        val fragmentAdapter = SwitchMaterialFragmentAdapter(childFragmentManager, this)
        // The off-screen limit equals the page count, so every page stays alive and switching tabs
        // does not recreate the fragments.
        vpPager.offscreenPageLimit = fragmentAdapter.fragmentTags.size
        vpPager.adapter = fragmentAdapter
        setupIndicator(fragmentAdapter.fragmentTags)
        // Stays empty when there is no MeetingContext or the displayed item is none of the four
        // handled types, and the current-info row then keeps its layout visibility.
        var currentInfo = ""
        MeetingContext.getInstanceOrNull()?.let { meetingContext ->
            val item = meetingContext.displayingMaterialInfo
            if (item is DisplayingLiveInfo) {
                currentInfo = "当前展示：" + item.trueName + "-直播"
            } else if (item is DisplayingDesktopInfo) {
                currentInfo = "当前展示：" + item.refUserNickName + "-" + item.naturalName
            } else if (item is DisplayingSpaceFileInfo) {
                currentInfo = "当前展示：" + item.refUserNickName + "-" + item.title
            } else if (item is DisplayingScreenInfo) {
                // Only this branch guards against a null title, putting an empty string in its
                // place.
                currentInfo = "当前展示：" + item.refUserNickName + "-" + (item.title ?: "")
            }

        }
        if (!TextUtils.isEmpty(currentInfo)) {
            llCurrentInfo.visibility = View.VISIBLE
            tvCurrentInfo.text = currentInfo
            ivCloseCurrentInfo.setOnClickListener {
                onCurrentInfoCloseClicked(currentInfo)
            }

        }

    }

    /**
     * The parameter receives the whole formatted current-info text, not just a name, and the event
     * carries that text.
     */
    private fun onCurrentInfoCloseClicked(trueName: String) {
        EventBus.getDefault().post(CloseCurrentInfoDialogEvent(trueName))
        dismissDialog()
    }

    override fun initPresenter(): SwitchProtocol.Presenter {
        return SwitchPresenter(this)
    }

    /**
     * Besides dismissing, this unbinds every member video stream through the meeting operation
     * service when that service exists, then drops pending callbacks on the window's handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismiss()
        val iMeetingOperationService = MeetingService.getInstance().meetingOperationService

        iMeetingOperationService?.unbindAllMemberVideoStream()
        // The getter reads the decor view's handler and yields null if the dialog, its window or
        // the handler is missing, in which case nothing is removed.
        handler?.removeCallbacksAndMessages(null)
    }

    private val handler: Handler?
        get() {
            val dialog = dialog
            return dialog?.window?.decorView?.handler
        }

    private fun setupIndicator(tagList: List<String>) {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = CommonNavigatorAdapter(vpPager, tagList)
        // magicIndicator is looked up in initData just before this call; the !! throws if the
        // layout has no magic_indicator view.
        magicIndicator!!.navigator = commonNavigator
        magicIndicator!!.background = ColorDrawable(Color.TRANSPARENT)
        ViewPagerHelper.bind(magicIndicator, vpPager)
    }

    private fun bindCloseButton(rootView: View) {
        val cancelView = rootView.findViewById<View>(R.id.ivClose)
        // Widens the close icon's touch area by 20 dp, converted to pixels.
        MeetingUtils.expandViewTouchDelegate(cancelView, SizeUtils.dp2px(20f))
        cancelView.setOnClickListener {
            onCancelClicked()
        }
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onSwitchClicked() {
        switchToLastOpened()
    }

    private fun switchToLastOpened() {
        // 切换回上一次打开的共享素材
        val shareMaterialService = MeetingService.getInstance().shareMaterialService
        shareMaterialService?.let {
            // A null result means there is nothing to go back to and shows a toast; otherwise the
            // JSON's type decides how the id is read.
            val jsonObject = shareMaterialService.popLastOpenedShareMaterial()
            if (jsonObject != null) {
                // optInt gives 0 when "type" is missing or not numeric, and 0 reaches the empty
                // else branch, so nothing happens. Types 3 and 2 are parsed into bean classes to
                // get the id, while 1, 99 and 4 read the "id" string directly and skip blank ids.
                when (jsonObject.optInt("type")) {
                    3 -> {
                        val spaceFile = GsonUtil.gsonToBean(jsonObject.toString(), DisplayingSpaceFileInfo::class.java)
                        spaceFile?.let {
                            presenter.sendFile2Present(spaceFile.id)
                        }
                    }
                    2 -> {
                        val desktopShare = GsonUtil.gsonToBean(jsonObject.toString(), DisplayingDesktopInfo::class.java)
                        desktopShare?.let {
                            presenter.sendDesktop2Present(desktopShare.id)
                        }
                    }
                    1, 99 -> {
                        val displayingMaterialId = jsonObject.optString("id")
                        if (StringUtils.isNotBlank(displayingMaterialId))
                            presenter.sendLive2Present(displayingMaterialId)
                    }
                    4 -> {
                        val displayingMaterialId = jsonObject.optString("id")
                        if (StringUtils.isNotBlank(displayingMaterialId))
                            presenter.sendScreen2Share(displayingMaterialId)
                    }
                    else -> {
                    }
                }
            } else {
                showToastMsg("没有上次展示记录，请先选择素材展示")
            }

        }

    }


    companion object {
        private const val TAG = "SwitchDialog"
        /**
         * Cancelable, with an empty argument bundle; unlike QrCodeShareDialog, nothing needs to be
         * passed in.
         */
        fun newInstance(): SwitchDialog {
            val args = Bundle()
            val fragment = SwitchDialog()
            fragment.isCancelable = true
            fragment.arguments = args
            return fragment
        }
    }
}
