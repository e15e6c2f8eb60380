/*
 * Builds the "mine" tab page: a profile header (avatar, name, company and department,
 * introduction, QR scan) above a column of setting rows that each open another screen.
 * onCreateView inflates the layout, and bindViews wires the views, click handlers, skin colours
 * and the first personal-card request. onResume then refreshes the user info, the update badge,
 * unread system messages, the email badge and the personal card, and 300 ms later sets the
 * immersion bar and loads the wallet red dot. Remote and local loads run through RxJava and are
 * added to the inherited disposables, and their callbacks write only into the bound views and the
 * companyBranches cache. EventBus subscriptions react to email-read and user-info events, and all
 * setting rows share one click listener that dispatches on view id.
 */
package zenmeto.cn.xiaohui.user

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.LinearLayoutCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.visibleOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.powerbabe.mail.EmailItemReadedEvent
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.EditPersonalCardActivity
import zenmeto.cn.xiaohui.activity.EditPersonalSimpleCardActivity
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity
import zenmeto.cn.xiaohui.activity.UserFeedbackListActivity
import zenmeto.cn.xiaohui.adapter.UserFragmentEntranceViewModel
import zenmeto.cn.xiaohui.bean.event.EmailItemEvent
import zenmeto.cn.xiaohui.bean.event.UpdateUserInfoEvent
import zenmeto.cn.xiaohui.bean.event.UpdateUserName
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.activity.me.SettingsOriginActivity
import zenmeto.cn.xiaohui.report.biz.MinePageReporter
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.CheckForUpdateResult
import zenmeto.cn.xiaohui.system.UpdateService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.message.SystemMessageService
import zenmeto.cn.xiaohui.user.statistics.StatisticsActivity
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.battery.BatteryHelper
import zenmeto.cn.xiaohui.utils.track.XHEventTracker
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.SimpleFastAdapterItemChildClickListener
import zenmeto.com.utils.XHMailBizUtils
import zenmeto.com.xhbizlib.model.PersonalCardPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.route.RouteProxy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Every lateinit view field is assigned only in bindViews, so any method that touches one before
 * onCreateView has run throws UninitializedPropertyAccessException; the resume, event and network
 * callbacks all write into these fields.
 */
class NewUserFragment : AbstractMainActivityFragment() {
    private lateinit var avatarView: ImageView
    private lateinit var nameView: TextView
    private lateinit var editView: ImageView
    private lateinit var profileBackground: LinearLayoutCompat
    private lateinit var arrowView: ImageView
    private lateinit var departmentView: TextView
    private lateinit var introductionView: TextView
    private lateinit var qrCodeView: ImageView
    private lateinit var walletItem: SettingItemView
    private lateinit var walletLayout: LinearLayout
    private lateinit var statisticsItem: SettingItemViewHorizontal
    private lateinit var friendsItem: SettingItemViewHorizontal
    private lateinit var emailItem: SettingItemViewHorizontal
    private lateinit var clearItem: SettingItemView
    private lateinit var networkStatusItem: SettingItemView
    private lateinit var associateAccountItem: SettingItemView
    private lateinit var associateAccountLine: View
    private lateinit var settingItem: SettingItemView
    private lateinit var aboutItem: SettingItemView
    private lateinit var feedbackItem: SettingItemView
    private lateinit var helpItem: SettingItemView

    private var personalCard: PersonalCardPojo? = null
    private var entranceAdapter: FastAdapter<UserFragmentEntranceViewModel>? = null
    private val itemAdapterLazy = lazy { ItemAdapter<UserFragmentEntranceViewModel>() }
    private var entranceItems: List<UserFragmentEntranceViewModel>? = null
    /**
     * Read once when the fragment is constructed and used by the entrance items, while bindViews
     * and setupSettingItems each fetch the skin entity again, so they may see a newer skin than
     * this field.
     */
    private val skinEntity = SkinService.getSkinEntity()
    private val userService: UserService = UserService.getInstance()

    private val systemMessageService = SystemMessageService()
    private val personalCardDataSource = PersonalCardDataSourceImpl()
    /**
     * loadWelfareRedDot reaches the welfare endpoint through this field's instance property.
     */
    val dataSourceNdb = zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl()

    /**
     * Comma-joined branch names from the last personal card, or empty until a card with branches
     * arrives. refreshUserInfo uses it to choose between "company" and "company / branches", and
     * onPersonalCardLoaded compares against it to skip rewriting the header when the branches have
     * not changed.
     */
    private var companyBranches = ""

    /**
     * One listener is shared by every setting row and picks the action by view id, so each row id
     * in the layout must match a branch here; a click on any other id does nothing.
     */
    var noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {
            when (v.id) {
                R.id.settingItem -> {
                    openSettings()
                }

                R.id.aboutItem -> {
                    openAbout()
                }

                R.id.feedbackItem -> {
                    openFeedbackList()
                }

                R.id.associateAccountItem -> {
                    openAssociateAccount()
                }

                R.id.friendsItem -> {
                    // The friends row stays clickable even when the relation book is disabled, but
                    // then nothing opens; setupSettingItems greys its icon in that case.
                    if (userService.currentUser.isRelationBookEnable) {
                        openContacts()
                    }

                }

                R.id.clearItem -> {
                    openClearCache()
                }

                R.id.networkStatusItem -> {
                    openNetworkStatus()
                }
                R.id.emailItem -> {
                    openMainMail()
                }
                R.id.sivHelpItem -> {
                    openHelpCenter()
                }
                R.id.statisticsItem -> {
                    openStatistics()
                }
                // The wallet row opens its page through a route path string rather than an
                // Activity class, the same path the wallet entrance uses.
                R.id.xhWalletItem -> {
                    RouteProxy.navigate("/me/wallet")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val inflate =
            inflater.inflate(R.layout.fragment_user_new, container, false)
        // bindViews must run before the view is returned so that every lateinit field is set
        // before onResume writes to them.
        bindViews(inflate)
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in bindViews, but it runs only in onDestroy, not when the
        // view alone is destroyed.
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the host switches tabs with show and hide, this callback fires instead of onResume,
        // so the update check is repeated each time the page becomes visible again.
        if (!hidden) {
            checkAppUpdate()
        }
        // Records a stay timestamp with true when the page becomes visible and false when it is
        // hidden; onResume records the visible side as well.
        MinePageReporter.addStayEvent(System.currentTimeMillis(),!hidden)
    }

    override fun onResume() {
        super.onResume()
        MinePageReporter.addStayEvent(System.currentTimeMillis(),true)
        refreshUserInfo()
        checkAppUpdate()
        loadUnreadSystemMessages()
        loadEmailInfo()
        loadPersonalCard()

        // Posting on avatarView runs the callback 300 ms later on that view's message queue;
        // onDelayedResume checks isVisible because the page may be hidden by then.
        avatarView.postDelayed({ onDelayedResume() }, 300)

        // The settings row gets a small badge only on API 23 and above, where battery optimisation
        // exemptions exist, and only while the app is not exempt; in every other case the badge is
        // hidden.
        if (!BatteryHelper.isIgnoringBatteryOptimization()
            && Build.VERSION.SDK_INT >= 23
        ) {
            settingItem.setSmallBadgeVisibility(View.VISIBLE)
        } else {
            settingItem.setSmallBadgeVisibility(View.GONE)
        }
    }

    private fun onDelayedResume() {
        // isVisible is false when the fragment is hidden, detached or has no view, so the bar and
        // the red-dot request are skipped in those states.
        if (isVisible) {
            initImmersionBar()
            loadWelfareRedDot()
        }
    }

    private fun bindViews(view: View) {
        avatarView = view.findViewById(R.id.ivAvatar)
        nameView = view.findViewById(R.id.tvName)
        editView = view.findViewById(R.id.ivEdit)
        profileBackground = view.findViewById(R.id.flUserProfileBg)
        arrowView = view.findViewById(R.id.ivArrow)
        departmentView = view.findViewById(R.id.tvDepartment)
        introductionView = view.findViewById(R.id.tvIntroduction)
        qrCodeView = view.findViewById(R.id.ivQrCode)
        walletItem = view.findViewById(R.id.xhWalletItem)
        walletLayout = view.findViewById(R.id.wallet_layout)
        statisticsItem = view.findViewById(R.id.statisticsItem)
        friendsItem = view.findViewById(R.id.friendsItem)
        emailItem = view.findViewById(R.id.emailItem)
        clearItem = view.findViewById(R.id.clearItem)
        networkStatusItem = view.findViewById(R.id.networkStatusItem)
        associateAccountItem = view.findViewById(R.id.associateAccountItem)
        associateAccountLine = view.findViewById(R.id.associateAccountline)
        settingItem = view.findViewById(R.id.settingItem)
        aboutItem = view.findViewById(R.id.aboutItem)
        feedbackItem = view.findViewById(R.id.feedbackItem)
        helpItem = view.findViewById(R.id.sivHelpItem)
        // Registers this fragment with the message event processor each time the view is bound;
        // onDestroy removes it.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        avatarView.setOnClickListener { v -> onAvatarClick(v) }
        nameView.setOnClickListener { onNameClick(it) }
        editView.setOnClickListener { onEditClick(it) }

        // The title bar colour comes from the skin as a string and is converted by
        // CommonUtils.parseColor before it is applied to the header background.
        val skinHelper = SkinService.getSkinEntity()
        val profileBackgroundColor = skinHelper.titleBarColor
        profileBackground.setBackgroundColor(CommonUtils.parseColor(profileBackgroundColor))

        setupSettingItems(view)

        // The first personal-card request goes out while the view is being created; onResume sends
        // another one, and onPersonalCardLoaded handles both.
        loadPersonalCard()

        arrowView.setOnClickListener { onArrowClick(it) }
        departmentView.setOnClickListener { onDepartmentClick(it) }

        qrCodeView.setOnClickListener { onQrCodeClick(it) }
    }

    private fun onAvatarClick(view: View) {
        openPersonalCard()
    }

    private fun onNameClick(view: View) {
        openPersonalCard()
    }

    private fun onEditClick(view: View) {
        openEditPersonalCard()
    }
    /**
     * Both editors are started for result with request code 1000; the simple editor is used when
     * isYesPMPVersion is set. The null check on activity comes before the !! reads.
     */
    private fun openEditPersonalCard(){
        if(null!=activity) {
            if (userService.isYesPMPVersion) {
                EditPersonalSimpleCardActivity.goActivityForResult(
                    activity!!,
                    1000,
                    null
                )
            } else {
                EditPersonalCardActivity.goActivityForResult(
                    activity!!,
                    1000,
                    null
                )

            }
        }
    }

    private fun onArrowClick(view: View) {
        openPersonalCard()
    }

    private fun onQrCodeClick(view: View) {
        // Returns early when the host activity is missing, finishing or destroyed, because the
        // cast and the camera check below need a live activity.
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        (activity as BaseActivity).checkMeetingAndVideoCallCameraStatusBridge {
            onScanPermissionGranted()
        }
    }

    private fun onScanPermissionGranted() {
        openScanPage()
    }

    private fun onDepartmentClick(view: View) {
        openPersonalCard()
    }

    // Builds the list-style entrance items; each entry opens the same page as its setting item.
    private fun initEntranceItems() {
        // Built only when the current user has the wallet enabled; otherwise it is null, and
        // listOfNotNull drops it below.
        val walletEntrance = if (UserService.getInstance().currentUser.isWalletEnable) {
            UserFragmentEntranceViewModel(
                skinEntity.mineTheme.mine_wallet,
                "内店宝",
                object : SimpleFastAdapterItemChildClickListener() {
                    override fun onClick(view: View?) {
                        val currentActivity = activity
                        // Navigates only while the host activity is alive, the same guard
                        // onQrCodeClick uses.
                        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                            RouteProxy.navigate("/me/wallet")
                        }
                    }
                })
        } else {
            null
        }
        val statisticsEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_statistics,
            "我的统计",
            object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(view: View?) {
                    openStatistics()
                }
            })
        val contactsEntrance = if (userService.currentUser.isRelationBookEnable) {
            UserFragmentEntranceViewModel(
                skinEntity.mineTheme.mine_address,
                "通讯录",
                object : SimpleFastAdapterItemChildClickListener() {
                    override fun onClick(view: View?) {
                        openContacts()
                    }
                })
        } else {
            null
        }
        val spaceEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_space,
            "智慧空间",
            object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(view: View?) {
                    openSpace()
                }
            })
        var emailEntrance: UserFragmentEntranceViewModel? = null
        // URLUtil.isNetworkUrl accepts only http and https URLs, so the email entrance exists only
        // when the chat server's mailApi is one of these; setupSettingItems applies the same test
        // to the email row.
        if (URLUtil.isNetworkUrl(ChatServerService.getInstance().currentChatServer.mailApi)) {
            emailEntrance = UserFragmentEntranceViewModel(
                skinEntity.mineTheme.mine_email,
                "邮箱",
                object : SimpleFastAdapterItemChildClickListener() {
                    override fun onClick(view: View?) {
                        openMainMail()
                    }
                })
        }
        val clearCacheEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_clear_cache,
            "缓存清理",
            object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(view: View?) {
                    openClearCache()
                }
            })
        val networkStatusEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_network_status,
            "网络状态",
            object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(view: View?) {
                    openNetworkStatus()
                }
            })
        val settingEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_setting,
            "设置",
            object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(view: View?) {
                    openSettings()
                }
            })
        // This entry implements the full listener interface: the Bundle overload opens the about
        // page and the payload overload does nothing.
        val aboutEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_about,
            "关于",
            object : FastAdapterItemChildClickListener {
                override fun onItemChildClick(
                    position: Int,
                    childPosition: Int,
                    adapterItem: IItem<*, *>,
                    triggerView: View,
                    itemView: View,
                    extras: Bundle?
                ) {
                    openAbout()
                }

                override fun onItemChildClick(
                    position: Int,
                    childPosition: Int,
                    adapterItem: IItem<*, *>,
                    triggerView: View,
                    itemView: View,
                    payload: Any?
                ) {
                }
            })
        val helpEntrance = UserFragmentEntranceViewModel(
            skinEntity.mineTheme.mine_help,
            "帮助中心",
            object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(view: View?) {
                    openHelpCenter()
                }
            })
        // The scan-login entry has no setting row, so its listener starts ScanLoginHelperActivity
        // directly.
        val scanLoginHelperIcon = skinEntity.mineTheme.mine_icon_scan_login_helper
        val scanLoginHelperListener = object : SimpleFastAdapterItemChildClickListener() {
            override fun onClick(view: View?) {
                startActivity(Intent(context, ScanLoginHelperActivity::class.java))
            }
        }
        // listOfNotNull keeps the written order and drops only the disabled wallet, contacts and
        // email entries. For example, with the wallet disabled, contacts enabled and a mailApi
        // that is not an http(s) URL, the list has 9 of the 11 possible items.
        entranceItems = listOfNotNull(
            walletEntrance,
            statisticsEntrance,
            contactsEntrance,
            spaceEntrance,
            emailEntrance,
            clearCacheEntrance,
            networkStatusEntrance,
            settingEntrance,
            aboutEntrance,
            helpEntrance,
            UserFragmentEntranceViewModel(scanLoginHelperIcon, "扫码登录", scanLoginHelperListener)
        )
    }

    /**
     * Wires each setting row to the shared listener and gives it a skin icon; visibility depends
     * on user and server flags.
     */
    private fun setupSettingItems(view: View) {
        val skinHelper = SkinService.getSkinEntity()

        walletItem.setOnClickListener(noDoubleClickListener)
        walletItem.setImage(skinHelper.mineTheme.mine_wallet)
        val instance = NdbConfigHelper.instance
        // getPayMode answers through a callback; the wallet layout is shown only for a non-null
        // mode whose enabled status is true, so a null mode hides it.
        instance.getPayMode(requireActivity()){
            visibleOrGone(walletLayout,it!=null&&it.isEnableStatus())
        }

        statisticsItem.setOnClickListener(noDoubleClickListener)
        statisticsItem.setImage(skinHelper.mineTheme.mine_statistics)

        friendsItem.setOnClickListener(noDoubleClickListener)
        // Greys the contacts icon when the relation book is disabled, matching the click branch
        // that then opens nothing.
        if (userService.currentUser.isRelationBookEnable) {
            friendsItem.setGreyImage(false)
        } else {
            friendsItem.setGreyImage(true)
        }
        friendsItem.setImage(skinHelper.mineTheme.mine_address)

        emailItem.setOnClickListener(noDoubleClickListener)
        emailItem.setImage(skinHelper.mineTheme.mine_email)

        // Uses the same http(s) mailApi test as the email entrance, so the row and the entrance
        // are both present or both absent.
        if (URLUtil.isNetworkUrl(ChatServerService.getInstance().currentChatServer.mailApi)) {
            emailItem.setVisibility(View.VISIBLE)
        } else {
            emailItem.setVisibility(View.GONE)
        }

        clearItem.setOnClickListener(noDoubleClickListener)
        clearItem.setImage(skinHelper.mineTheme.mine_clear_cache)

        networkStatusItem.setOnClickListener(noDoubleClickListener)
        networkStatusItem.setImage(skinHelper.mineTheme.mine_network_status)

        associateAccountItem.setOnClickListener(noDoubleClickListener)
        associateAccountItem.setImage(skinHelper.mineTheme.mine_switch_account)

        // In the salable version the account-association row and its divider line are hidden
        // together so no stray line is left.
        if (UserService.getInstance().currentUser.isSalableVersionEnable) {
            associateAccountItem.setVisibility(View.GONE)
            associateAccountLine.setVisibility(View.GONE)
        } else {
            associateAccountItem.setVisibility(View.VISIBLE)
            associateAccountLine.setVisibility(View.VISIBLE)
        }

        settingItem.setOnClickListener(noDoubleClickListener)
        settingItem.setImage(skinHelper.mineTheme.mine_setting)

        aboutItem.setOnClickListener(noDoubleClickListener)
        aboutItem.setImage(skinHelper.mineTheme.mine_about)

        feedbackItem.setOnClickListener(noDoubleClickListener)
        feedbackItem.setImage(skinHelper.mineTheme.mine_feedback)

        helpItem.setOnClickListener(noDoubleClickListener)
        helpItem.setImage(skinHelper.mineTheme.mine_help)
    }

    private fun loadPersonalCard() {
        // Returns without a request when the fragment is not attached to a context.
        val context = context ?: return
        val paramMap = HashMap<String, String>()
        // A missing token becomes an empty string, and the request is still sent.
        paramMap["token"] = userService.currentUserToken ?: ""
        // The request runs on the io scheduler and is observed on the main thread so the callback
        // can write views; failures are only logged.
        disposables.add(
        RxRetrofitEnhancer.Builder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(false)
            .build()
            .loadData(personalCardDataSource.loadPersonalCardDetail(paramMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onPersonalCardLoaded(it) },
                { Log.e(TAG, "loadPersonalCard error", it) })
        )
    }

    /**
     * joinToString uses ", " as separator, so branches ["A", "B"] give "A, B" and the header
     * becomes "company / A, B". A null branch list joins to "", and when that equals the cached
     * value the header is left as refreshUserInfo set it. Because only the branches are compared,
     * a change in the company name alone does not reach the header here.
     */
    private fun onPersonalCardLoaded(pojo: PersonalCardPojo) {
        val prevBranches = this.companyBranches
        val newBranches = (pojo.branches ?: emptyList()).joinToString()

        if (prevBranches != newBranches) {
            this.companyBranches = (pojo.branches ?: emptyList()).joinToString()
            departmentView.text = CommonUtils.replaceAllYiYun2OC(
                "${pojo.company} / ${(pojo.branches ?: emptyList()).joinToString()}"
            )
        }

        val intro = pojo.introduction
        // An empty or null introduction leaves the previous text in place rather than clearing it.
        if (!intro.isNullOrEmpty()) {
            introductionView.text = pojo.introduction
        }
    }

    private fun refreshUserInfo() {
        val user = UserService.getInstance().currentUser
        // A null true name shows as empty text.
        nameView.text = user.trueName ?: ""

        // Glide loads the avatar with a circle crop and shows the default avatar both while
        // loading and on failure, including a null URL.
        GlideApp.with(this)
            .load(user.avatarURL)
            .circleCrop()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .into(avatarView)

        // The company name here comes from the chat server, not from the personal card that
        // onPersonalCardLoaded uses, so the two can write different company names into the header.
        val companyName = ChatServerService.getInstance().companyName ?: ""
        // With company "C" and cached branches "A, B" the header reads "C / A, B"; with no cached
        // branches it reads just "C".
        if (companyBranches.isEmpty()) {
            departmentView.text = CommonUtils.replaceAllYiYun2OC(companyName)
        } else {
            departmentView.text = CommonUtils.replaceAllYiYun2OC("$companyName / $companyBranches")
        }
    }


    private fun onUserInfoUpdated() {
        // Posts UpdateUserName before refreshing so that other subscribers also pick up the new
        // name.
        val event = UpdateUserName()
        EventBus.getDefault().post(event)
        refreshUserInfo()
    }

    /**
     * checkForUpdate reports through two callbacks: a result that drives the about badge, or an
     * error code and message that are only logged.
     */
    private fun checkAppUpdate() {
        val updateService = UpdateService.getInstance()
        updateService.checkForUpdate(
            { result -> onUpdateChecked(result) },
            { code, msg -> onUpdateCheckError(code, msg) }
        )
    }

    private fun onUpdateChecked(result: CheckForUpdateResult) {
        updateBadgeForAboutItem(result.isUpdateAvailable)
    }

    /**
     * A failed check leaves the about badge unchanged.
     */
    private fun onUpdateCheckError(code: Int, msg: String?) {
        LogUtils.v(TAG, "checkAppUpdateBadge error, code: $code, msg: $msg")
    }

    /**
     * Reads email conversations from the local store; the disposable is added to the inherited
     * disposables.
     */
    private fun loadEmailInfo() {
        disposables.add(
            ConversationService.getInstance().loadEmailInfoFromLocal({ x ->
                this.onEmailInfoLoaded(x)
            },
                { this.onEmailInfoError() })
        )

    }

    /**
     * The badge is hidden first and shown on the first conversation with unread mail, which also
     * ends the scan. Each element is cast to MailConversation, so any element of another type
     * throws ClassCastException.
     */
    private fun onEmailInfoLoaded(conversationList: List<Conversation>?) {
        emailItem.setBadgeVisibility(View.GONE)

        if (!conversationList.isNullOrEmpty()) {
            // Resets the count to 0 before scanning; only the badge's visibility marks unread
            // mail, not a number.
            emailItem.setBadge(0)
            for (conversation in conversationList) {
                val mailConversation = conversation as MailConversation?

                if (mailConversation != null && mailConversation.isHasUnread) {
                    emailItem.setBadgeVisibility(View.VISIBLE)
                    return
                }
            }
        }
    }

    private fun onEmailInfoError() {

    }

    /**
     * TextUtils.isEmpty is true for both null and empty, so without a token no request is sent and
     * the wallet badge keeps its last value.
     */
    private fun loadWelfareRedDot() {
        val paramIsRead = HashMap<String, String>()
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }
        paramIsRead["token"] = UserService.getInstance().currentUserToken
        paramIsRead["type"] = "1"
        // Builds the request with the application context rather than the fragment's, so building
        // it does not depend on the fragment being attached.
        val observable =
            RxRetrofitEnhancer.Builder.newBuilder(XiaohuiApp.getApp())
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadData(
                    dataSourceNdb.instance.getWelfareRedDot(
                        paramIsRead
                    )
                )
        // onTerminateDetach drops the chain's references to upstream and downstream once it
        // terminates, in addition to the disposable being held for disposal.
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(
                    { onWelfareRedDotLoaded(it) },
                    { onWelfareRedDotError(it) })
        )
    }

    private fun onWelfareRedDotLoaded(it: Boolean?) {
        // Only true gives a badge of 1; false and null both give 0.
        val y = if (it == true) 1 else 0
        walletItem.setBadge(y)
    }

    private fun onWelfareRedDotError(it: Throwable?) {
        // Any error clears the wallet badge instead of leaving a stale one.
        walletItem.setBadge(0)
    }

    private fun getEntranceAdapter(): ItemAdapter<UserFragmentEntranceViewModel> {
        return itemAdapterLazy.value
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun updateEmailItemReaded(updateEmailItemEvent: EmailItemReadedEvent) {
        LogUtils.v(TAG, "updateEmailItemEvent 改变了需要及时刷新")
        // Marks the email as read (true) in the conversation store, then posts EmailItemEvent with
        // the same id so other subscribers can refresh that item.
        val disposable = ConversationService.getInstance()
            .markEmailAsReadOrNot(
                true, updateEmailItemEvent.emailId
            ) { this.onEmailReadMarked() }
        disposables.add(disposable)

        EventBus.getDefault().post(EmailItemEvent(updateEmailItemEvent.emailId))
    }

    private fun onEmailReadMarked() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun updateUserInfo(update: UpdateUserInfoEvent) {
        // Reloads the user from the server; on success onUserInfoUpdated broadcasts the name
        // change and refreshes the header.
        val userApiService = UserApiService.getInstance()
        userApiService.loadUserInfo(
            { this.onUserInfoUpdated() },
            { code, msg -> onUserInfoError(code, msg) })
    }

    private fun onUserInfoError(code: Int, msg: String?) {

    }

    private fun loadUnreadSystemMessages() {
        // getUnread reports through a success callback with the JSON response or an error callback
        // with a code and message.
        systemMessageService.getUnread({ x: JsonRestResponse ->
            this.onUnreadMessagesLoaded(
                x
            )
        }
        ) { code: Int, info: String? ->
            onUnreadMessagesError(
                code,
                info
            )
        }
    }

    private fun onUnreadMessagesLoaded(response: JsonRestResponse) {
        try {
            // total_size is only logged; a missing or non-numeric field throws JSONException,
            // which is caught and logged.
            val totalSize = response.getInt("total_size")
            LogUtils.v(TAG, "getUnreadSystemMessage onNext, total size: $totalSize")
        } catch (e: JSONException) {
            Log.e(TAG, "json error", e)
        }
    }

    private fun onUnreadMessagesError(code: Int, info: String?) {
        // Errors go to the inherited handler, whose name says it shows no toast for common errors.
        handleBizErrorWithoutToastCommonErr(code, info)
    }


    private fun openPersonalCard() {
        // The click is reported even when no activity is attached; only the navigation depends on
        // the activity.
        MinePageReporter.personalNameCard()
        activity?.let {
            MyPersonalCardActivity.goActivity(it)
        }
    }

    private fun openMainMail() {
        // The host activity may be null here; XHMailBizUtils receives it as it is.
        XHMailBizUtils.startMainMail(activity)
    }

    private fun openScanPage() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { startActivity(Intent(it, ScanActivity::class.java)) }
    }


    private fun updateBadgeForAboutItem(hasUpdate: Boolean) {
        // An available update shows a badge of 1; otherwise the badge is cleared to 0.
        aboutItem.setBadge(if (hasUpdate) 1 else 0)
    }

    private fun openAbout() {
        MinePageReporter.about()
        startActivity(Intent(context, AboutActivity::class.java))
    }

    private fun openFeedbackList() {
        // Reports device information before the feedback list opens.
        XHEventTracker.INSTANCE.reportDeviceInfo()

        startActivity(Intent(activity, UserFeedbackListActivity::class.java))
    }

    private fun openContacts() {
        // Public users get the IM contacts screen; all others get the enterprise contact screen.
        val intent = if (UserService.getInstance().currentUser.isPublic) {
            Intent(context, IMContactsActivity::class.java)
        } else {
            Intent(context, ContactActivity::class.java)
        }
        startActivity(intent)


    }

    private fun openHelpCenter() {
        MinePageReporter.HelpCenter();
        // The help center opens through the ARouter web view route with a fixed page address whose
        // query turns off the page's status, progress bar and toolbar, and the title comes from a
        // string resource.
        ARouter.getInstance()
            .build("/h5/webview")
            .withString("url", "https://hc.example/?need_status=false&hide_progress_bar=true&need_toolbar=false")
            .withString("title", resources.getString(R.string.user_help_center))
            .withBoolean("disableMore", false)
            .withBoolean("isCropCorner", false)
            .navigation()
    }

    private fun openAssociateAccount() {
        startActivity(Intent(context, AssociateAccountActivity::class.java))
    }

    private fun openNetworkStatus() {

        startActivity(Intent(context, NetworkStatusActivity::class.java))
    }

    private fun openClearCache() {
        MinePageReporter.cleanCache();
        startActivity(Intent(activity, CacheClearTotalCountActivity::class.java))
    }

    private fun openSettings() {
        MinePageReporter.setting();
        startActivity(Intent(context, SettingsOriginActivity::class.java))
    }

    private fun openStatistics() {
        MinePageReporter.personalStatistic();
        startActivity(Intent(context, StatisticsActivity::class.java))
    }

    private fun openSpace() {
        val chatServer = ChatServerService.getInstance().currentChatServer
        val relativePath = chatServer.spaceApi

        // An empty or null spaceApi opens the native zone screen instead of a web page.
        if (TextUtils.isEmpty(relativePath)) {
            startActivity(Intent(activity, ZenmetoZoneActivity::class.java))
        } else {
            // A slash is added only when the base lacks one, so "base" and "base/" both give
            // "base/login?need_toolbar=false".
            val spaceUrl = relativePath + (if (relativePath.endsWith("/")) "" else "/") +
                    "login?need_toolbar=false"

            ARouter.getInstance()
                .build("/h5/webview")
                .withString("url", spaceUrl)
                .withBoolean("disableMore", true)
                .navigation()
        }
    }

    /**
     * Uses the skin background color for the navigation bar at alpha 0.5f; the status bar font is
     * set through statusBarDarkFont before init applies everything. The header's colour reaches
     * under the status bar, its content lies below it.
     */
    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .titleBarMarginTop(R.id.clUserProfile)
            .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
        statusBarDarkFont(bar)
        bar.init()
    }

    companion object {
        /**
         * Tag used by this class's log calls.
         */
        const val TAG = "NewUserFragment"
        const val ABOUT_LABEL = "关于"
    }
}
