/*
 * Shows the meeting summary list as a child fragment under a toolbar coloured from the current
 * skin. The more button opens a popup menu with add, scan, manage and help entries. The manage
 * entry reaches into the child list fragment's view pager and toggles the tab page that is
 * currently shown. Views are looked up in onViewCreated, and the menu and bar setup rely on them.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.calculateColor
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.xzauth.MeetingSummaryFragment
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.NoScrollViewPager

class StandAloneMeetingSummaryFragment : AbstractMainActivityFragment() {
    private lateinit var toolBarLayout: ConstraintLayout
    private lateinit var moreButton: ImageView
    /**
     * A single instance is created with the fragment. The same object is placed in the container
     * and later queried by the manage menu item.
     */
    private val summaryListFragment = MeetingSummaryListFragment()

    override fun initImmersionBar() {
        val titleBarColor = SkinService.getSkinEntity().titleBarColor
        // This uses toolBarLayout, so it relies on onViewCreated having assigned it first.
        toolBarLayout.setBackgroundColor(titleBarColor.calculateColor())
        ImmersionBar.with(this)
                .titleBarMarginTop(toolBarLayout)
                .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                .statusBarColor(titleBarColor)
                .init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_video_meeting_summary_stand, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolBarLayout = view.findViewById(R.id.clToolBar)
        moreButton = view.findViewById(R.id.ivMore)
        // replace swaps out whatever fragment is already in the container; the commit is carried
        // out asynchronously, not at once.
        childFragmentManager.beginTransaction().replace(R.id.flContainer, summaryListFragment).commit()
        moreButton.clickWithTrigger {
            showMoreMenu(it)
        }
    }

    override fun showMoreMenu(view: View) {
        // Returns when the fragment is detached or its activity is finishing, since
        // requireActivity throws when no activity is attached.
        if (activity == null || requireActivity().isFinishing || requireActivity().isFinishing) {
            return
        }

        PopupMenu(requireActivity(), view, Gravity.CENTER, 0, R.style.ToolbarMenuOffset).apply {
            val menu = this.menu
            forceOptionalIconsVisible(menu)
            // Every item uses id 0 and order 0, so the items are told apart only by their own
            // click listeners and appear in the order they are added.
            menu.add(0, 0, 0, "添加")
                    .apply {
                        setIcon(R.drawable.toolbar_im_addaccount)
                        setOnMenuItemClickListener {
                            startCreateMeeting()
                            true
                        }
                    }
            menu.add(0, 0, 0, getString(R.string.clouder_menu_scan))
                    .apply {
                        setIcon(R.drawable.toolbar_menu_qr_scan)
                        setOnMenuItemClickListener {
                            onScanViewClick(view)
                            true
                        }
                    }
            menu.add(0, 0, 0, getString(R.string.clouder_menu_manage))
                    .apply {
                        setIcon(R.drawable.toolbar_menu_cloud_manage_revision)
                        setOnMenuItemClickListener {
                            // If the root view or pager is missing, the current index falls back
                            // to 0, so the first tab's fragment is used.
                            val viewPager = summaryListFragment.rootView?.findViewById<NoScrollViewPager>(R.id.vViewPager)
                            val tabFragment = summaryListFragment.meetingPagerAdapter.getItem(viewPager?.currentItem?:0)
                            // Only MeetingSummaryFragment tabs are toggled; for any other tab the
                            // click is still consumed by returning true.
                            if (tabFragment is MeetingSummaryFragment){
                                tabFragment.toggle()
                            }
                            true
                        }
                    }
            menu.add(0, 0, 0, getString(R.string.clouder_menu_help))
                    .apply {
                        setIcon(R.drawable.icon_menu_new_help2)
                        setOnMenuItemClickListener {
                            startActivity(Intent(activity, CloudsHelpActivity::class.java))
                            true
                        }
                    }
        }.show()
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun startCreateMeeting() {
        if (activity != null) {
            activity!!.startActivity(Intent(activity, CreateVideoMeetingActivity::class.java))
        }
    }

}
