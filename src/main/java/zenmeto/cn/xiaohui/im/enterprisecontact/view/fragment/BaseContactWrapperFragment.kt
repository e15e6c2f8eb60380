/*
 * Hosts a contact screen that switches between an enterprise list and an all-contacts list, both
 * child fragments shown and hidden inside flContainer next to a search fragment. The setup order
 * matters: onCreate rebinds children restored by tag, initArgumentData creates any that are
 * missing, initView binds views and sizes the toolbar, initData shows the current mode, and
 * initEvent wires listeners and registers with EventBus, which onDestroyView undoes. Search typing
 * is debounced through a main-looper Handler, so onSearch receives the lowercased text 300 ms
 * after the last change. The search and close hooks are empty here and are meant to be overridden.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.SoftInputUtils
import com.lanvalor.xhcommonlib.widget.Watermark
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiFragment
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.event.CheckUserNeedShowBackEvent
import zenmeto.cn.xiaohui.im.enterprisecontact.event.PublicVersionCheckEvent
import zenmeto.cn.xiaohui.im.enterprisecontact.event.ShowWaterMarkerEvent
import zenmeto.cn.xiaohui.im.enterprisecontact.view.EnterpriseContactParentInterface
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.report.biz.ContactBookEventReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserApiService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ViewUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Open base class; subclasses customise it through the open hooks and the two fragment factory
 * methods.
 */
open class BaseContactWrapperFragment : BaseXiaoHuiFragment(), EnterpriseContactParentInterface {
    /**
     * The tags below let the child fragment manager find the same child instances again after
     * state restoration.
     */
    companion object {
        const val TAG = "BaseContactWrapperFragment"
        const val FRAGMENT_ENTERPRISE_TAG = "Fragment_Enterprise"
        const val FRAGMENT_CONTACT_TAG = "Fragment_Contact"
        const val FRAGMENT_SEARCH_TAG = "Fragment_Search"
    }

    protected lateinit var tvTitle: TextView

    protected lateinit var tvSubAction: TextView

    protected lateinit var ivSubAction: ImageView

    protected lateinit var llBack: LinearLayout

    protected lateinit var toolbar: Toolbar

    protected lateinit var toolbarContainer: FrameLayout

    protected lateinit var emptySpace: Space
    /**
     * Public, unlike the other views. Pull-to-refresh on it is enabled only in enterprise mode
     * (see switchView).
     */
    lateinit var refresh: SmartRefreshLayout

    /**
     * Shown in place of refresh when the current user isPublicVersionAndHaveNoCompany; pulling it
     * reloads user info instead of a list.
     */
    protected lateinit var clPublicVersionGuide: SmartRefreshLayout

    protected lateinit var etSearchInput: EditText

    protected lateinit var ivClear: ImageView

    protected lateinit var ivSwitchContact: ImageView

    protected lateinit var tvSearchCancel: TextView

    protected lateinit var tvJoinCompany: TextView

    protected lateinit var flContainer: FrameLayout
    /**
     * The first time the watermark is shown it is drawn through ViewUtils; later shows only resume
     * the existing one.
     */
    private var firstWatermark = true

    /**
     * Set in initView. When true, the back button is hidden unless the enterprise list can go
     * back, and goBack never finishes the activity.
     */
    protected var isInMainActivity: Boolean = false
    /**
     * Bound in onCreate from a restored child, or created in initArgumentData; showEnterpriseList
     * may rebind it to the instance held by the fragment manager.
     */
    open lateinit var enterpriseContactFragment: EnterpriseContactListFragment
    open lateinit var allContactFragment: AllContactListFragment
    /**
     * Last accepted keyword, lowercased. Edits that lowercase to the same string are ignored; for
     * example, changing "a" to "A" posts no new search.
     */
    private var searchKeyword: String = ""

    /**
     * Toggled by ivSwitchContact. It starts as true, so initData shows the enterprise list first.
     */
    protected var isEnterpriseMode: Boolean = true

    /**
     * 当前显示的fragment
     */
    protected var currentListFragment: BaseContactListFragment? = null

    /**
     * Created eagerly and replaced by the restored instance in onCreate; the mode transactions in
     * this class only ever hide it.
     */
    var searchContactFragment: ContactSearchFragment = ContactSearchFragment()
    /**
     * afterTextChanged sets this to true when more than 500 ms have passed since the previous
     * accepted edit, and back to false before it returns.
     */
    protected var isFirstSearch: Boolean = true
    /**
     * Time in milliseconds of the last accepted edit, used for the 500 ms gap check.
     */
    private var lastInputTime = 0L
    private val inputTextWatcher:InputTextWatch by lazy {
        InputTextWatch()
    }
    /**
     * Runs on the main looper, so onSearch is called on the UI thread; it handles only
     * INPUTTEXT_WHAT messages whose obj is the keyword String.
     */
    private val searchHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == INPUTTEXT_WHAT) {
                val keyword = msg.obj as String
                this@BaseContactWrapperFragment.onSearch(keyword)
            }
        }
    }
    /**
     * Holds the most recently posted debounce message; its what value is used to cancel pending
     * searches.
     */
    var message: Message = Message()
    /**
     * Debounce code and delay. For example, edits at 0, 200 and 400 ms leave only the last
     * message, which fires at 700 ms.
     */
    val INPUTTEXT_WHAT = 100
    val INPUTTEXT_DELAY_TIME = 300L

    /**
     * 输入框焦点状态改变事件
     */
    private val focusChangedListener: View.OnFocusChangeListener by lazy {
        // Acts only when focus is gained; losing focus does nothing here.
        View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                this.onSearchFocus()
            }
        }
    }

    /**
     * By default, focusing the search box hides the watermark.
     */
    open fun onSearchFocus() {
        this.showWatermark(false)
    }

    /**
     * When show is true, the first call draws the watermark into flContainer if an activity is
     * attached. firstWatermark is cleared even when no activity is attached, so later calls only
     * resume.
     */
    open fun showWatermark(show: Boolean) {
        if (show) {
            if (this.firstWatermark) {
                val activity = this.activity
                activity?.let {
                    ViewUtils.showCommonWatermark(it, flContainer)
                }
                this.firstWatermark = false
            } else {
                Watermark.getInstance().resumeWaterMark(this.flContainer)
            }
            return
        }
        Watermark.getInstance().hideWaterMark(this.flContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already re-added the children, so the fields
        // bind to those instances by tag rather than making duplicates; initArgumentData then
        // skips creation because the fields are initialized.
        if (savedInstanceState != null) {
            this.childFragmentManager.findFragmentByTag(FRAGMENT_ENTERPRISE_TAG)?.let {
                this.enterpriseContactFragment = it as EnterpriseContactListFragment
            }
            this.childFragmentManager.findFragmentByTag(FRAGMENT_CONTACT_TAG)?.let {
                this.allContactFragment = it as AllContactListFragment
            }
            this.childFragmentManager.findFragmentByTag(FRAGMENT_SEARCH_TAG)?.let {
                this.searchContactFragment = it as ContactSearchFragment
            }
        }
    }

    override fun initArgumentData(savedInstanceState: Bundle?) {
        // Creates fragments only when onCreate did not bind a restored instance.
        if (!this::enterpriseContactFragment.isInitialized) {
            this.enterpriseContactFragment = createEnterpriseContactFragment()
        }
        if (!this::allContactFragment.isInitialized) {
            this.allContactFragment = createAllContactFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_contact
    }

    override fun initView(rootView: View) {
        this.tvTitle = rootView.findViewById(R.id.tvTitle)
        this.tvSubAction = rootView.findViewById(R.id.tvSubAction)
        this.ivSubAction = rootView.findViewById(R.id.ivSubAction)
        this.llBack = rootView.findViewById(R.id.llBack)
        this.toolbar = rootView.findViewById(R.id.toolbar)
        this.toolbarContainer = rootView.findViewById(R.id.toolbarContainer)
        this.emptySpace = rootView.findViewById(R.id.emptySpace)
        this.refresh = rootView.findViewById(R.id.refresh)
        this.clPublicVersionGuide = rootView.findViewById(R.id.clPublicVersionGuide)
        this.etSearchInput = rootView.findViewById(R.id.etSearchInput)
        this.ivClear = rootView.findViewById(R.id.ivClear)
        this.ivSwitchContact = rootView.findViewById(R.id.ivSwitchContact)
        this.tvSearchCancel = rootView.findViewById(R.id.tvSearchCancel)
        this.tvJoinCompany = rootView.findViewById(R.id.tvJoinCompany)
        this.flContainer = rootView.findViewById(R.id.flContainer)
        // Inside MainActivity the back button starts hidden; updateBackVisibility reveals it only
        // when the enterprise list can go back.
        this.isInMainActivity = this.activity != null && this.activity is MainActivity
        if (this.isInMainActivity) {
            this.llBack.visibility = View.INVISIBLE
        }
        // ADJUST_PAN makes the keyboard pan the window rather than resize the layout.
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        GroupChatService.getInstance().cachedAllChatRooms()
        this.toolbar.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        // The toolbar is sized first, then the watermark is drawn, then either the list or the
        // guide is chosen without auto-refreshing.
        this.updateToolbarLayout()
        this.showWatermark(true)
        updateListVisibility(false)
    }

    private fun updateToolbarLayout() {
        if (this.isInMainActivity) {
            // Applies only in MainActivity: 62 dp plus the status bar. For example, at density 3.0
            // with a 72 px status bar this gives 186 + 72 = 258 px, and the spacer margin is 150 +
            // 72 = 222 px.
            this.toolbarContainer.layoutParams.height = DisplayUtil.dp2px(62.0f) + DisplayUtil.getStatusHeight(Cxt.get())
            val paddingLayoutParams = this.emptySpace.layoutParams as ViewGroup.MarginLayoutParams
            paddingLayoutParams.topMargin = DisplayUtil.dp2px(50.0f) + DisplayUtil.getStatusHeight(Cxt.get())
            // The immersion bar is applied only when userVisibleHint is true.
            if (this.userVisibleHint) {
                initImmersionBar()
            }
        }
    }

    /**
     * Pushes the toolbar below the status bar, colours the navigation bar with the skin background
     * at 0.5, and matches the status bar to the toolbar colour.
     */
    fun initImmersionBar() {
        val bar = ImmersionBar.with(this).titleBarMarginTop(toolbar)
            .navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f)
        bar.statusBarColorInt(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        bar.init()
    }

    override fun initData() {
        this.switchView(this.isEnterpriseMode)
    }

    override fun initEvent() {
        // After navigating back, visibility is recomputed because the enterprise list depth may
        // have changed.
        this.llBack.clickWithTrigger(method = {
            this.goBack()
            this.updateBackVisibility()
        })
        this.etSearchInput.onFocusChangeListener = this.focusChangedListener
        this.etSearchInput.addTextChangedListener(this.inputTextWatcher)
        // Setting the empty text also goes through the watcher, which may post an empty-keyword
        // search, before the clear hook runs.
        this.ivClear.setOnClickListener {
            this.etSearchInput.setText("")
            this.onClearSearchKeyWord()
        }
        // Back visibility is recomputed after switching because canGoBack is false outside
        // enterprise mode.
        this.ivSwitchContact.clickWithTrigger(method = {
            this.isEnterpriseMode = !this.isEnterpriseMode
            this.switchView(this.isEnterpriseMode)
            this.updateBackVisibility()
        })
        // setText("") can itself post a debounced empty search; removing messages with the latest
        // message's what drops it, so onSearch does not run after the close hook.
        this.tvSearchCancel.clickWithTrigger(method = {
            this.etSearchInput.setText("")
            this.etSearchInput.clearFocus()
            this.onCloseSearch()
            this.searchHandler.removeMessages(this.message.what)
        })
        // Load-more is off; this layout is used only for pull-to-refresh.
        this.refresh.setEnableLoadMore(false)
        this.refresh.setEnableNestedScroll(true)
        this.refresh.setOnRefreshListener {
            this.onRefresh()
        }
        this.clPublicVersionGuide.setEnableLoadMore(false)
        this.clPublicVersionGuide.setEnableNestedScroll(true)
        this.clPublicVersionGuide.setOnRefreshListener {
            // On success, finishes the spinner and re-checks visibility with auto-refresh, so a
            // user who now has a company sees the list load. On failure, only the spinner stops.
            UserApiService.getInstance().loadUserInfo({
                LogUtils.v(TAG, "reload user info success")
                this.clPublicVersionGuide.finishRefresh()
                updateListVisibility(true)
            }, {code, msg ->
                LogUtils.v(TAG, "reload user info failed, code:$code msg:$msg")
                this.clPublicVersionGuide.finishRefresh()
            })

        }
        // Reports the entry event, then opens CompanyManagerActivity.
        this.tvJoinCompany.setOnClickListener {
            ContactBookEventReporter.enterContactBookGfReport()
            val intent = Intent(this.context, CompanyManagerActivity::class.java)
            this.startActivity(intent)
        }
        // Registered last and unregistered in onDestroyView, so subscriptions follow the view
        // lifecycle rather than the fragment's.
        EventBus.getDefault().register(this)
    }

    override fun reloadDataFromResume() {

    }

    /**
     * Delegates to the visible list; does nothing before initData has set currentListFragment.
     */
    open fun onRefresh() {
        this.currentListFragment?.refresh()
    }

    /**
     * 搜索输入框关闭搜索事件处理
     */
    open fun onCloseSearch() {

    }

    /**
     * 搜索输入框执行搜索事件
     */
    open fun onSearch(keyword: String) {

    }

    /**
     * 点击清空按钮事件
     */
    open fun onClearSearchKeyWord() {

    }

    /**
     * Closes the keyboard and clears focus before emptying the text; the empty text still passes
     * through the watcher.
     */
    protected fun clearSearchInput() {
        SoftInputUtils.closeSoftInput(getContext(), this.etSearchInput)
        this.etSearchInput.clearFocus()
        this.etSearchInput.setText("")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the MainActivity toolbar sizing and immersion bar.
        this.updateToolbarLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, the toolbar sizing and immersion bar are
        // re-applied.
        if (!hidden) {
            updateToolbarLayout()
        }
    }

    /**
     * cancelable picks both the back-press behaviour and the message string; show then either
     * shows the loading view with that message or dismisses it.
     */
    override fun onLoadingDialogShow(show: Boolean, cancelable: Boolean) {
        loadingDialog.setCancelable(false)
        val loadingMsg: String
        if (cancelable) {
            loadingDialog.setPressBackCancel()
            loadingMsg = Cxt.getStr(R.string.loading)
        } else {
            loadingDialog.isEnableBackCancel(false)
            loadingMsg = Cxt.getStr(R.string.loading_computer)
        }
        if (show) {
            this.showLoading(loadingMsg)
            return
        }
        this.dismissLoading()
    }

    /**
     * Back presses are forwarded only while the enterprise list is current.
     */
    fun onBackPressed() {
        if (this.currentListFragment == this.enterpriseContactFragment) {
            this.enterpriseContactFragment.onBackPressed()
        }

    }

    /**
     * Edits the list in place: removes the first entry whose IM user name matches the current
     * user, then appends the robot entry with initial "X". For example, [alice, me, bob] becomes
     * [alice, bob, robot]. A null or empty list returns without adding the robot.
     */
    override fun onContactListUpdate(allUser: ArrayList<BranchUser>?) {
        if (allUser == null || allUser.isEmpty()) {
            return
        }
        var index = 0
        while (true) {
            if (index < allUser.size) {
                if (allUser[index].getImUserName() != UserService.getInstance().currentUser.imUser) {
                    index++
                } else {
                    allUser.removeAt(index)
                    break
                }
            } else {
                break
            }
        }
        val user = BranchUser()
        user.setImUserName(UserService.getInstance().currentUser.imRobotName)
        user.setNickname(this.resources.getString(R.string.user_im_robot_title))
        user.setPinyin("xiaohuizhushou")
        user.setName(this.resources.getString(R.string.user_im_robot_title))
        user.setInitial("X")
        allUser.add(user)
    }

    /**
     * Acts only in MainActivity; elsewhere the back button keeps its current visibility.
     */
    private fun updateBackVisibility() {
        if (this.isInMainActivity) {
            if (this.canGoBack()) {
                this.llBack.visibility = View.VISIBLE
            } else {
                this.llBack.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The enterprise list first tries its own navigation; the activity is finished only outside
     * MainActivity, and only when the enterprise list could not go back or another list is
     * showing.
     */
    private fun goBack() {
        if (this.currentListFragment == this.enterpriseContactFragment) {
            if (!this.enterpriseContactFragment.goBack() && !this.isInMainActivity) {
                this.activity?.finish()
            }
        } else if (!this.isInMainActivity) {
            this.activity?.finish()
        }
    }

    /**
     * Exactly one of the guide and the list is made visible; auto-refresh runs only when the list
     * is shown and refreshImmd is true.
     */
    private fun updateListVisibility(refreshImmd: Boolean) {
        if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany) {
            this.clPublicVersionGuide.visibility = View.VISIBLE
            this.refresh.visibility = View.GONE
        } else {
            this.clPublicVersionGuide.visibility = View.GONE
            this.refresh.visibility = View.VISIBLE
            if (refreshImmd) {
                this.refresh.autoRefresh()
            }
        }
    }

    /**
     * Pull-to-refresh is enabled only in enterprise mode, then the matching list is shown.
     */
    open fun switchView(enterpriseMode: Boolean) {
        this.refresh.setEnableRefresh(enterpriseMode)
        if (enterpriseMode) {
            this.showEnterpriseList()
            return
        }
        this.showAllContactList()
    }

    @SuppressLint("CommitTransaction")
    open fun showEnterpriseList() {
        this.tvSearchCancel.visibility = View.GONE
        this.ivSwitchContact.visibility = View.VISIBLE
        this.ivSwitchContact.setImageResource(R.drawable.icon_search_contact)
        // The fragment is added only if it is neither added nor found by tag; otherwise the tagged
        // instance is adopted so the field and the manager agree.
        val ft = this.childFragmentManager.beginTransaction()
        val existFragment = this.childFragmentManager.findFragmentByTag(FRAGMENT_ENTERPRISE_TAG)
        if (!enterpriseContactFragment.isAdded && existFragment == null) {
            ft.add(R.id.flContainer, enterpriseContactFragment, FRAGMENT_ENTERPRISE_TAG)
        } else {
            this.enterpriseContactFragment = existFragment as EnterpriseContactListFragment
        }
        // Shows the enterprise list and hides the other two, so only one child is visible.
        ft.show(this.enterpriseContactFragment)
            .hide(this.allContactFragment)
            .hide(this.searchContactFragment)
            .commit()
        // Notifies the list of the mode and makes it current for refresh and back handling.
        this.enterpriseContactFragment.onModeSwitch(true)
        this.currentListFragment = this.enterpriseContactFragment
    }

    open fun showAllContactList() {
        this.tvSearchCancel.visibility = View.GONE
        this.ivSwitchContact.visibility = View.VISIBLE
        // The switch icon now points back to the organization view.
        this.ivSwitchContact.setImageResource(R.drawable.icon_search_organization)
        val ft = this.childFragmentManager.beginTransaction()
        // Same add-or-adopt rule as showEnterpriseList, applied under the contact tag.
        val existFragment = this.childFragmentManager.findFragmentByTag(FRAGMENT_CONTACT_TAG)
        if (!this.allContactFragment.isAdded && existFragment == null) {
            ft.add(R.id.flContainer, allContactFragment, FRAGMENT_CONTACT_TAG)
        } else {
            this.allContactFragment = existFragment as AllContactListFragment
        }
        ft.show(this.allContactFragment)
            .hide(this.enterpriseContactFragment)
            .hide(this.searchContactFragment)
            .commit()
        // The all-contacts list gets onModeSwitch(false) and becomes the target of refresh and
        // back.
        this.allContactFragment.onModeSwitch(false)
        this.currentListFragment = this.allContactFragment
    }

    /**
     * Called only from initArgumentData when no restored instance was bound; subclasses can supply
     * their own type.
     */
    open fun createEnterpriseContactFragment(): EnterpriseContactListFragment {
        return EnterpriseContactListFragment()
    }

    open fun createAllContactFragment(): AllContactListFragment {
        return AllContactListFragment()
    }

    /**
     * All three subscribers run on the main thread in posting order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun updateShowRemark(event: ShowWaterMarkerEvent) {
        showWatermark(event.isShow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun updateUserPublicVersionStatus(event: PublicVersionCheckEvent) {
        // Re-evaluates the guide or list with auto-refresh.
        updateListVisibility(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun updateUserPublicVersionStatus(event: CheckUserNeedShowBackEvent) {
        // Recomputes back visibility on request from elsewhere.
        updateBackVisibility()
    }

    /**
     * Outside enterprise mode there is never anything to go back to.
     */
    fun canGoBack(): Boolean {
        return if (this.currentListFragment == this.enterpriseContactFragment) {
            this.enterpriseContactFragment.canGoBack()
        } else {
            false
        }
    }

    /**
     * Debounces search input and toggles the clear icon.
     */
    inner class InputTextWatch:TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Compares lowercased text with the current default locale, so a change in case alone
            // is skipped.
            if (searchKeyword == etSearchInput.text.toString().lowercase(Locale.getDefault())) {
                return
            }
            if (System.currentTimeMillis() - lastInputTime > 500) {
                isFirstSearch = true
            }
            searchKeyword = etSearchInput.text.toString().lowercase(Locale.getDefault())
            lastInputTime = System.currentTimeMillis()
            // Replaces any pending search with one for the new keyword, so only the last edit
            // within 300 ms triggers onSearch.
            searchHandler.removeMessages(message.what)
            message = searchHandler.obtainMessage()
            message.what = INPUTTEXT_WHAT
            message.obj = searchKeyword
            searchHandler.sendMessageDelayed(message, INPUTTEXT_DELAY_TIME)
            isFirstSearch = false
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // The clear icon is visible only while the input has text.
            ivClear.visibility = if(etSearchInput.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    }

}
