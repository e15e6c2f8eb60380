/*
 * Shows the cloud-block panel on top of the inherited ChameleonFragment layout: the bottom toolbar
 * is hidden, and the top toolbar is sticky and coloured from the current skin. The top toolbar has
 * a scan icon in the left slot and a cloud-switch icon in the right slot. Both setupToolbar and
 * initToolBar install a listener from createToolbarListener, which routes back, switch, more and
 * scan clicks to the activity, to layoutChangeListener, or to base-class handlers. Page events are
 * reported on view creation and on each hidden-state change, and the bar colours are reapplied
 * whenever the fragment is shown again. initRightSlotsAndMoreOptions is overridden with an empty
 * body, so the base class adds no further right-slot icons or more-menu entries.
 */
package zenmeto.cn.xiaohui.fragment

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbar
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbarViewModel
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.report.biz.CloudPagerEventReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.com.slot.ChameleonSpecialIconType
import zenmeto.com.slot.MoreOptionViewModel

/**
 * CloudPanelListPlusFragment - 云块面板
 */
class CloudPanelListPlusFragment : ChameleonFragment() {
    /**
     * Kept only as a field, not in the arguments, so a fragment that the system recreates starts
     * with null here, and the switch click then does nothing because the call is null-safe.
     */
    var layoutChangeListener: CloudContainerFragment.CloudLayoutChangeListener? = null

    /**
     * 创建共用的工具栏监听器
     */
    private fun createToolbarListener(): ChameleonToolbar.ChameleonToolbarSpecialIconListener {
        // Each call builds a new listener object, and assigning it to the toolbar replaces
        // whatever listener was installed before.
        return object : ChameleonToolbar.ChameleonToolbarSpecialIconListener {
            override fun onBackButtonClicked() {
                // If the fragment is detached or its context is not an Activity, the cast gives
                // null and finish is skipped.
                val activity = context as? Activity
                activity?.finish()
            }

            override fun onCloudSwitchButtonClicked() {
                layoutChangeListener?.onChanged()
            }

            override fun onMoreButtonClicked(view: View, moreOptions: List<MoreOptionViewModel>) {
                showMoreOptionsMenu(view, moreOptions)
            }

            override fun onScanButtonClicked() {
                onScanClick()
            }
        }
    }

    /**
     * 应用沉浸式状态栏/导航栏颜色配置
     */
    private fun applyImmersionBarColors() {
        // The skin entity is read at call time, so a skin change appears the next time this runs;
        // init() applies both colours at once.
        ImmersionBar.with(this)
            .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
            .statusBarColor(SkinService.getSkinEntity().titleBarColor)
            .init()
    }

    /**
     * 初始化工具栏 - 重写基类方法
     * 逻辑说明：
     * 1. 设置左侧扫一扫按钮和右侧云切换按钮
     * 2. 更新到传入的视图模型并刷新UI
     */
    override fun initToolBar(standAloneMode: Boolean, viewModel: ChameleonToolbarViewModel) {
        // standAloneMode is ignored: the cloud tab's bar never covers its list (setupToolbar keeps it sticky).
        super.initToolBar(false, viewModel)
        
        // 创建并设置工具栏监听器
        val listener = createToolbarListener()
        chameleonToolbar.chameleonToolbarSpecialIconListener = listener
        // 右侧云切换按钮
        val rightSpecialIcons = listOf(MoreOptionViewModel(title = "切换", iconResourceId = R.drawable.icon_cloud_switch,
            optionType = ChameleonSpecialIconType.CloudSwitchButton))
        // 设置角落按钮 (左侧)
        val cornerIcons = mutableListOf<MoreOptionViewModel>()
        cornerIcons.add(MoreOptionViewModel(title = "扫一扫", iconResourceId = R.drawable.scan_btn,
            optionType = ChameleonSpecialIconType.ScanButton))
        // 更新左右插槽
        viewModel.leftSlots.clear()
        viewModel.leftSlots.addAll(cornerIcons)
        viewModel.rightSlots.clear()
        viewModel.rightSlots.addAll(rightSpecialIcons)
        chameleonToolbar.updateWithViewModel(viewModel, false)
    }

    /**
     * onCreateView - 上报工作台点击和进入云页面事件
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, including when the view is rebuilt after being destroyed,
        // so the click event is reported each time.
        CloudPagerEventReporter.workBenchClickReport()
        CloudPagerEventReporter.enterCloudPageReport()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reports true when the panel becomes visible and false when it is hidden.
        CloudPagerEventReporter.enterCloudPageReport(!hidden)
        if (!hidden){
            applyImmersionBarColors()
        }
    }

    /**
     * 设置工具栏
     * 逻辑说明：
     * 1. 隐藏底部工具栏
     * 2. 设置顶部工具栏背景色并显示左右插槽图标
     * 3. 设置工具栏监听器
     * 4. 配置特殊的图标按钮（云切换、扫码）
     */
    override fun setupToolbar(contentView: View) {
        // 隐藏底部工具栏
        bottomToolbar.visibility = View.GONE
        // The skin stores the title-bar colour as a string, which is parsed to an int for the
        // toolbar background.
        val color = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        chameleonToolbar.background = ColorDrawable(color)
        // 设置顶部工具栏显示
        chameleonToolbar.visibility = View.VISIBLE
        setToolbarSticky(true)
        // 创建并设置工具栏监听器
        val listener = createToolbarListener()
        chameleonToolbar.chameleonToolbarSpecialIconListener = listener
        // 配置云切换图标
        val rightSpecialIcons = MoreOptionViewModel(title = "切换", iconResourceId = R.drawable.icon_cloud_switch,
            optionType = ChameleonSpecialIconType.CloudSwitchButton)
        // 设置角落按钮
        val cornerIcons = mutableListOf(MoreOptionViewModel(title = "扫一扫", iconResourceId = R.drawable.scan_btn,
            optionType = ChameleonSpecialIconType.ScanButton))
        // 更新右侧
        val rightSlots = mutableListOf(rightSpecialIcons)
        LogUtils.v("ChameleonFragment", "fragment-LeftSlot:$cornerIcons---rightSlot:$rightSlots")
        // 使用 ViewModel 更新工具栏
        val toolbarViewModel = ChameleonToolbarViewModel(
            title = "云块",
            leftSlots = cornerIcons,
            rightSlots = rightSlots
        )
        chameleonToolbar.updateWithViewModel(toolbarViewModel, false)

        // Applied here for the first display; onHiddenChanged reapplies the colours on later
        // returns to this tab.
        applyImmersionBarColors()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 初始化右侧插槽按钮
     * 此处不添加额外的右侧插槽按钮和更多菜单
     */
    public override fun initRightSlotsAndMoreOptions(rightSlots: List<MoreOptionViewModel>, moreOptions: List<MoreOptionViewModel>) {
    }

    companion object {
        /**
         * 创建新的 CloudPanelListPlusFragment 实例
         * 
         * @param listener 云切换时的回调监听器
         * @return CloudPanelListPlusFragment 实例
         */
        fun newInstance(listener: CloudContainerFragment.CloudLayoutChangeListener? = null): CloudPanelListPlusFragment {
            val fragment = CloudPanelListPlusFragment()
            val args = Bundle()
            // Panel type and stand-alone flag go in the arguments, which survive recreation;
            // stand-alone is false here.
            args.putString("KEY_PANEL_TYPE", "CLOUD_ACCOUNT")
            args.putBoolean("KEY_IS_STAND_ALONE", false)
            fragment.setArguments(args)
            // With the default null listener, the panel's cloud-switch button has no effect.
            fragment.layoutChangeListener = listener
            return fragment
        }
    }
}
