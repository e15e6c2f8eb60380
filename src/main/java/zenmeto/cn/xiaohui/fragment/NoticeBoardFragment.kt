/*
 * Shows a paged feed of notice-board posts under a collapsing header with the user's avatar, nick
 * name and a changeable background image, and supports pull-to-refresh, load-on-scroll, comments
 * with @mentions, likes, collecting, deleting, reporting and sharing. The fragment is the View
 * half of an MVP pair: taps call NoticeBoardPresenter methods, and the presenter answers through
 * the NoticeBoardProtocol.View callbacks, which change messageList and then notify the adapter.
 * Fields such as selectedBean, replyTarget, deleteCommentTarget, commentPosition,
 * commentItemPosition and commentText hold the pending operation between a request and its
 * callback. initView binds the views first. onViewCreated then wires the listeners, registers the
 * local broadcast receiver and loads page 1, and onDetach releases the adapter and unregisters the
 * receiver.
 */
package zenmeto.cn.xiaohui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Selection
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.RequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.model.entity.MailBox
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cof.base.BaseActivity
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.constants.HttpConstants
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.AppUtil
import zenmeto.cn.xiaohui.cof.util.ColorUtil
import zenmeto.cn.xiaohui.cof.util.FastClickUtil
import zenmeto.cn.xiaohui.cof.util.NoticeBoardVideoCatchUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.cof.widget.CustomProgressDrawable
import zenmeto.cn.xiaohui.cof.widget.CustomSwipeRefreshLayout
import zenmeto.cn.xiaohui.im.ChatUserService
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitManager
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitTextChangeListener
import zenmeto.cn.xiaohui.im.smack.IMVideoContent
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.noticeboard.adapter.NoticeBoardListAdapter
import zenmeto.cn.xiaohui.noticeboard.dialog.NoticeBoardChangeBackgroundDialog
import zenmeto.cn.xiaohui.presenter.NoticeBoardPresenter
import zenmeto.cn.xiaohui.presenter.NoticeBoardProtocol
import zenmeto.cn.xiaohui.report.biz.NoticeBoardPageReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.CropActivity
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.com.xhbizlib.utils.SPUtils

/**
 * One onRefresh override serves as the refresh callback for both listener interfaces and reloads
 * page 1; the IOnItemClick methods receive row actions from NoticeBoardListAdapter.
 */
class NoticeBoardFragment : BaseXiaoHuiMvpFragment<NoticeBoardProtocol.Presenter>(),
    SwipeRefreshLayout.OnRefreshListener, NoticeBoardProtocol.View,
    IOnItemClick<MainMessageBean>, CustomSwipeRefreshLayout.OnRefreshListener {
    private var barLayout: AppBarLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * * 是否从首页过来的
     * */
    private var fromHome = false
    /**
     * Built in initListeners; its tvChange item starts the pick → crop → display chain that ends
     * in onActivityResult.
     */
    private var changeBackgroundDialog: NoticeBoardChangeBackgroundDialog? = null
    private var refreshLayout: CustomSwipeRefreshLayout? = null
    private var titleRootView: ConstraintLayout? = null
    private var flNoticeBackground: FrameLayout? = null
    private var ivNoticeBackground: ImageView? = null
    private var ivToTop: ImageView? = null
    private var tvNoticeSearchCancel: TextView? = null
    private var vBackground: View? = null
    private var gpTitle: Group? = null
    /**
     * Index of the post whose comment is being deleted; set in onCommentItemClick type 2 and read
     * by doSomethingSuccess type 4.
     */
    private var commentPosition = 0
    /**
     * Read from the NEED_BACK_KEY argument; controls whether the back arrow is visible.
     */
    private var needBack = false
    /**
     * True from loadNoticeList until a success, no-more-data or error callback; the scroll
     * listener checks it so that reaching the bottom twice does not send a second page request.
     */
    private var loading = false
    private var gpSearch: Group? = null
    private var ivNoticeHint: View? = null
    private var tvNewNoticeNum: TextView? = null
    private var ivPublishNotice: ImageView? = null
    private var ivHead: ImageView? = null
    private var tvNick: TextView? = null
    private var ivBack: ImageView? = null
    private var ivNoticeSearch: ImageView? = null
    private var tietNoticeSearch: TextInputEditText? = null
    private var adapter: NoticeBoardListAdapter? = null
    private var inputDialog: Dialog? = null
    /**
     * Post chosen for deletion; kept until doSomethingSuccess type 1 removes it from messageList.
     */
    private var selectedBean: MainMessageBean? = null
    /**
     * Null for a top-level comment; the reply overload of showInputDialog fills it so that
     * addCommentSuccess can build a reply entry locally.
     */
    private var replyTarget: NoticeMessageBean? = null
    /**
     * Comment awaiting server deletion; removed from its post's comment list in doSomethingSuccess
     * type 4.
     */
    private var deleteCommentTarget: NoticeMessageBean? = null
    /**
     * Post index that the pending comment belongs to; written on submit and read in
     * addCommentSuccess.
     */
    private var commentItemPosition = 0
    private var barView: LinearLayout? = null
    /**
     * Running sum of RecyclerView dy since the last jump to the top; it decides whether ivToTop is
     * shown.
     */
    private var scrollOffset = 0
    /**
     * Footer row handed to the adapter; tvFoot inside it shows the loading, more or nothing-more
     * state.
     */
    private var footView: View? = null
    private var tvFoot: TextView? = null
    /**
     * The feed. The same instance is passed to NoticeBoardListAdapter at construction, and each
     * change below is followed by a notify call on the adapter.
     */
    private val messageList: MutableList<MainMessageBean> = ArrayList()
    /**
     * Text of the submitted comment. It is kept here because dismissing the dialog clears the
     * EditText before addCommentSuccess runs.
     */
    private var commentText = ""
    /**
     * Set after each page to messageList.size < total; while false, scrolling no longer requests
     * pages.
     */
    private var hasMore = true
    /**
     * Number of posts requested per page.
     */
    private var pageSize = 6
    /**
     * Last page number the server confirmed; scrolling asks for pageNum + 1.
     */
    private var pageNum = 1
    private val selectedConversations =
        ArrayList<Conversation>()
    private val aitManager = AitManager()

    override fun getLayoutId(): Int {
        return R.layout.cof_fragment_notice_board_revision
    }

    override fun initData() {}

    /**
     * Reads the arguments, binds the views and applies skin colors. It also positions the refresh
     * spinner and loads the avatar and the cached background. initListeners relies on every view
     * bound here.
     */
    override fun initView(rootView: View) {
        // Missing arguments are treated as false for both flags.
        fromHome = arguments?.getBoolean(FROM_HOME_KEY, false) ?: false
        needBack = arguments?.getBoolean(NEED_BACK_KEY, false) ?: false
        barView = rootView.findViewById<View>(R.id.bar_view) as LinearLayout
        barLayout = rootView.findViewById(R.id.bar_layout)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        refreshLayout = rootView.findViewById(R.id.refresh)
        titleRootView = rootView.findViewById(R.id.title_root_view)
        flNoticeBackground = rootView.findViewById(R.id.flTopImageContainer)
        ivNoticeBackground = rootView.findViewById(R.id.iv_bg)
        tvNoticeSearchCancel = rootView.findViewById(R.id.tvNoticeSearchCancel)
        vBackground = rootView.findViewById(R.id.vBackground)
        gpTitle = rootView.findViewById(R.id.gp_title)
        gpSearch = rootView.findViewById(R.id.gp_search)
        ivNoticeSearch = rootView.findViewById(R.id.ivNoticeSearch)
        tietNoticeSearch = rootView.findViewById(R.id.tietNoticeSearch)
        ivHead = rootView.findViewById(R.id.iv_head)
        tvNick = rootView.findViewById(R.id.tv_nick)
        ivBack = rootView.findViewById(R.id.ivBack)
        ivPublishNotice = rootView.findViewById(R.id.ivPublishNotice)
        ivToTop = rootView.findViewById(R.id.iv_to_top)
        tvNewNoticeNum = rootView.findViewById(R.id.tvNewNoticeNum)
        ivNoticeHint = rootView.findViewById(R.id.ivNoticeHint)
        // The spacer at the top is given exactly the status bar height, so its skin-colored
        // background fills the status bar area.
        val layoutParams = barView!!.layoutParams
        layoutParams.height = BaseActivity.getStatusBarHeight(context)
        barView!!.layoutParams = layoutParams
        // Replaces the default refresh spinner with a drawable that draws the ic_refresh bitmap.
        val drawable = CustomProgressDrawable(
            context,
            refreshLayout!!
        )
        drawable.setBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_refresh
            )
        )
        refreshLayout!!.setProgressView(drawable)
        refreshLayout!!.setProgressBackgroundColorSchemeColor(
            ColorUtil.getInstance().getColor(R.color.color_f6f6f6)
        )
        // Delayed 300 ms so that ivHead has been laid out and getLocationOnScreen returns real
        // coordinates. The spinner then stops at the avatar's top plus 5/6 of its height; for
        // example, top 400 and height 120 give an end target of 500.
        ivHead!!.postDelayed(Runnable {
            val location = IntArray(2)
            ivHead!!.getLocationOnScreen(location)
            refreshLayout!!.setProgressViewEndTarget(
                false,
                location[1] + ivHead!!.height * 5 / 6
            )
        }, 300)
        tvNick!!.text = XiaohuiUtil.getMInstance().xiaohui.nick_name
        // The publish button appears only when the current account has notice_enable set.
        ivPublishNotice!!.visibility =
            if (XiaohuiUtil.getMInstance().xiaohui.isNotice_enable) View.VISIBLE else View.GONE
        // The skin's title bar color is used when it is non-empty; otherwise the default
        // color_37a8f1 is used. The same rule colors barView below.
        vBackground!!.setBackgroundColor(if (TextUtils.isEmpty(SkinService.getSkinEntity().titleBarColor)) ColorUtil.getInstance()
            .getColor(R.color.color_37a8f1) else CommonUtils.parseColor(
            SkinService.getSkinEntity().titleBarColor
        ))
        barView!!.setBackgroundColor(if (TextUtils.isEmpty(SkinService.getSkinEntity().titleBarColor)) ColorUtil.getInstance()
            .getColor(R.color.color_37a8f1) else CommonUtils.parseColor(
            SkinService.getSkinEntity().titleBarColor
        ))
        // Inflated with the decor view only to supply layout params; attachToRoot is false, so the
        // view stays detached until the adapter places it as the footer.
        footView = LayoutInflater.from(iContext).inflate(
            R.layout.item_foot,
            requireActivity().window.decorView as ViewGroup,
            false
        )
        tvFoot = footView!!.findViewById(R.id.tv_foot)
        // Placeholder dialog; each call to showInputDialog replaces it with a new instance.
        inputDialog = Dialog(iContext, android.R.style.Theme_Translucent_NoTitleBar)
        val builder =
            GlideApp.with(ivHead!!).load(XiaohuiUtil.getMInstance().xiaohui.avatar_url)
                .placeholder(R.drawable.default_rounded_avator).circleCrop()
        builder.into(ivHead!!)
        // The cache is keyed by account id plus company id. getTopBannerSuccess saves under the
        // same key, so a previously fetched banner shows before the network answers. The bundled
        // image is shown while loading and on failure.
        val backgroundBuilder = GlideApp.with(ivNoticeBackground!!)
            .load(
                NoticeBoardVideoCatchUtil.getCatchString(
                    XiaohuiUtil.getMInstance().xiaohui.xiaohui + XiaohuiUtil.getMInstance().xiaohui.company_id
                )
            )
            .placeholder(R.drawable.icon_notice_board_bg)
            .error(R.drawable.icon_notice_board_bg)
        backgroundBuilder.into(ivNoticeBackground!!)
        flNoticeBackground!!.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
    }

    /**
     * Called by the MVP base class to create the presenter that the callbacks below answer to.
     */
    override fun initPresenter(): NoticeBoardProtocol.Presenter {
        return NoticeBoardPresenter(this)
    }

    /**
     * Called once from onViewCreated after initView. Every view field is dereferenced with !!, so
     * this order is required.
     */
    private fun initListeners() {
        // The click listener is attached in both branches; only the visibility depends on
        // needBack.
        if (needBack) {
            ivBack!!.visibility = View.VISIBLE
            ivBack!!.setOnClickListener { view -> activity?.onBackPressed() }
        } else {
            ivBack!!.visibility = View.GONE
            ivBack!!.setOnClickListener { view -> activity?.onBackPressed() }
        }
        // tvChange opens the system image picker limited to JPEG and PNG. The result comes back as
        // REQUEST_PICK_IMAGE, then goes to handleImagePicked, CropActivity and finally
        // REQUEST_CROP_AVATAR, which shows the cropped image.
        changeBackgroundDialog = NoticeBoardChangeBackgroundDialog()
        changeBackgroundDialog!!.setOnItemClickListener { v ->
            when (v.id) {
                R.id.tvChange -> {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    intent.putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        arrayOf("image/jpeg", "image/jpg", "image/png")
                    )
                    startActivityForResult(intent, REQUEST_PICK_IMAGE)
                    changeBackgroundDialog!!.dismiss()
                }
                R.id.tvCancel -> changeBackgroundDialog!!.dismiss()
                else -> {
                }
            }
        }
        ivNoticeBackground!!.setOnClickListener { v -> changeBackgroundDialog!!.show(parentFragmentManager, "") }
        // Ignored while a refresh is running; otherwise it routes to the comment page.
        ivNoticeHint!!.setOnClickListener { v ->
            if (refreshLayout!!.isRefreshing) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/noticeboard/CommentActivity").navigation()
        }
        // Like the nick, avatar and commit handlers, it proceeds only when
        // FastClickUtil.isFastClick() returns true, and it logs a publish event before routing.
        ivPublishNotice!!.setOnClickListener { v ->
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            NoticeBoardPageReporter.publish()
            ARouter.getInstance().build("/noticeboard/NoticeBoardPublishActivity")
                .navigation()
        }
        // Opens the current user's own detail page. The account id is passed as both the id and
        // the display name, so the default-name fallback in openUserDetail applies only if the id
        // is empty.
        tvNick!!.setOnClickListener { v ->
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            openUserDetail(
                iContext,
                XiaohuiUtil.getMInstance().xiaohui.xiaohui,
                XiaohuiUtil.getMInstance().xiaohui.xiaohui
            )
        }
        ivHead!!.setOnClickListener { v ->
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            openUserDetail(
                iContext,
                XiaohuiUtil.getMInstance().xiaohui.xiaohui,
                XiaohuiUtil.getMInstance().xiaohui.xiaohui
            )
        }
        // Jumps the list to the first row, zeroes scrollOffset so the button stays hidden, and
        // replaces the AppBarLayout behavior's top/bottom offset with its negation.
        ivToTop!!.setOnClickListener { v ->
            recyclerView!!.scrollToPosition(0)
            scrollOffset = 0
            ivToTop!!.visibility = View.GONE
            val layoutParams = barLayout!!.layoutParams as CoordinatorLayout.LayoutParams
            if (layoutParams.behavior is AppBarLayout.Behavior) {
                val behavior = layoutParams.behavior as AppBarLayout.Behavior?
                behavior!!.setTopAndBottomOffset(-behavior.topAndBottomOffset)
            }
        }
        val statusBarHeight = AppUtil.getStatusBarHeight(context)
        // i is 0 when the app bar is fully expanded and negative as it collapses. Refresh is
        // enabled only at i >= 0, so pulling down cannot start a refresh mid-collapse.
        barLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            refreshLayout!!.isEnabled = i >= 0
            val current = statusBarHeight - i
            // Fades the title background while the collapsed amount plus the status bar is still
            // inside the image. Alpha = -i / (imageHeight - titleHeight - statusBar) × 3/2. For
            // image 600, title 150 and status 50, the denominator is 400, so i = -100 gives
            // 100/400 × 1.5 = 0.375.
            if (current < ivNoticeBackground!!.height) {
                val alph = -i.toFloat()
                val bottomMax = ivNoticeBackground!!.height
                val tAlpha =
                    alph / (bottomMax - titleRootView!!.height - statusBarHeight) * 3 / 2
                vBackground!!.alpha = tAlpha
                barView!!.alpha = tAlpha
            }
        })
        refreshLayout!!.setOnRefreshListener(this)
        // The adapter gets the shared messageList, the fromHome flag and this fragment as its
        // click handler.
        adapter =
            NoticeBoardListAdapter(activity, messageList, fromHome, this)
        adapter!!.setFootView(footView!!)
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var appScreenHeight = 0
            // Runs on each scroll-state change. When the last visible row is the last post or the
            // footer (the footer sits at index messageList.size), it requests the next page, but
            // only while hasMore is true and no load is in flight.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                val lastPos =
                    if (layoutManager != null) layoutManager.findLastVisibleItemPosition() else 0
                if (lastPos >= messageList.size - 1) {
                    if (hasMore && !loading) {
                        loadNoticeList(pageNum + 1)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Adds each dy to scrollOffset and shows ivToTop once the list has moved more than one
            // app screen height; with a 2000 px screen, the button appears after 2000 px downward.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                if (scrollOffset >= appScreenHeight) {
                    ivToTop!!.visibility = View.VISIBLE
                } else {
                    ivToTop!!.visibility = View.GONE
                }
            }

            // The screen height is read once when the listener is created, not on every scroll.
            init {
                appScreenHeight = ScreenUtils.getAppScreenHeight()
            }
        })
        // Leaves search mode. It restores the title group, shows the new-notice badge again only
        // if it holds a count, re-applies the publish permission and clears the query. Hiding the
        // keyboard is posted to run after the view changes.
        tvNoticeSearchCancel!!.setOnClickListener { v ->
            TransitionManager.beginDelayedTransition(titleRootView!!)
            gpSearch!!.visibility = View.GONE
            gpTitle!!.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(tvNewNoticeNum!!.text)) {
                tvNewNoticeNum!!.visibility = View.VISIBLE
            }
            ivPublishNotice!!.visibility =
                if (XiaohuiUtil.getMInstance().xiaohui.isNotice_enable) View.VISIBLE else View.GONE
            tietNoticeSearch!!.setText("")
            tietNoticeSearch!!.post { hideKeyboard(tietNoticeSearch!!) }
        }
        // Routes to the search page with whatever is typed, including an empty query.
        ivNoticeSearch!!.setOnClickListener { v ->
            NoticeBoardPageReporter.search()
            ARouter.getInstance().build("/noticeboard/NoticeSearchActivity")
                .withString("searchContent", tietNoticeSearch!!.text.toString()).navigation()
        }
        // Handles only the IME search action. A blank query shows a toast and returns false;
        // otherwise it navigates and returns true. Other actions return false so that default IME
        // handling still runs.
        tietNoticeSearch!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(tietNoticeSearch!!)
                if (StringUtils.isBlank(tietNoticeSearch!!.text)) {
                    showToastMsg("\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a")
                    return@setOnEditorActionListener false
                }
                ARouter.getInstance().build("/noticeboard/NoticeSearchActivity")
                    .withString("searchContent", tietNoticeSearch!!.text.toString()).navigation()
                return@setOnEditorActionListener true
            }
            false
        }
        // The spinner is shown before the first load; each data callback turns it off.
        refreshLayout!!.isRefreshing = true
        // Callbacks from aitManager act on inputEditText, the field of the most recently opened
        // input dialog. Typing @ opens the contact picker, and inserted mention text is followed
        // by a focus request 500 ms later.
        aitManager.setTextChangeListener(object : AitTextChangeListener {
            override fun onReference() {}
            override fun onAit() {
                openAitContactPicker()
            }

            override fun onTextAdd(text: String, start: Int, length: Int) {
                inputEditText?.editableText?.insert(start, text)
                inputEditText?.postDelayed({ inputEditText?.requestFocus() }, 500)
            }

            override fun onTextDelete(start: Int, length: Int) {
                inputEditText?.editableText?.replace(start, start + length - 1, "")
                // Once the field is empty, the conversation selection is dropped as well.
                if ((inputEditText?.text?.length ?: 0) == 0) {
                    selectedConversations.clear()
                }
            }
        })
    }

    /**
     * The order matters: listeners and the adapter must exist before the receiver can trigger a
     * reload, and before loadNoticeList(1) sets the footer text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        registerRefreshReceiver()
        loadNoticeList(1)
    }

    override fun onItemClickWithView(type: Int, position: Int, view: View?, data: MainMessageBean?) {}
    /**
     * Public-account users pick from ShareByXiaohuiContactActivity, and everyone else from
     * SelectOriginContactPeopleActivity. Current mention ids are passed as the default selection,
     * and the choice returns as REQUEST_SELECT_CONTACTS.
     */
    private fun openAitContactPicker() {
        val intent = if (UserService.getInstance().currentUser.isPublic) Intent(
            activity,
            ShareByXiaohuiContactActivity::class.java
        ) else Intent(activity, SelectOriginContactPeopleActivity::class.java)
        intent.putExtra("from_notice", "from_notice")
        intent.putExtra("key_isHideSeleteGroup", true)
        intent.putExtra("KEY_IS_HIDE_SELECT_ALL", true)
        intent.putExtra("default_select", aitMembersId as Serializable)
        startActivityForResult(intent, REQUEST_SELECT_CONTACTS)
    }

    /**
     * Returns an empty list when aitManager returns null, so callers never handle null.
     */
    private val aitMembersId: List<String>
        get() = aitManager.getAitMembersId() ?: emptyList()

    /**
     * Sends one page request. A request for a page above 1 while the list is empty is dropped, so
     * paging only continues from a loaded first page.
     */
    private fun loadNoticeList(pageNum: Int) {
        if (messageList.size == 0 && pageNum > 1) {
            return
        }
        loading = true
        tvFoot!!.setText(R.string.srl_footer_loading)
        var lastTime = ""
        // For page 1 lastTime stays empty. For later pages it is the createTime of messageList[0],
        // the first post of the current list.
        if (pageNum > 1) {
            if (messageList.size > 0) {
                lastTime = messageList[0].createTime
            }
        }
        val map: MutableMap<String, Any> = HashMap()
        map["pageSize"] = pageSize
        map["pageNum"] = pageNum
        map["lastTime"] = lastTime
        presenter.getMainMessageList(
            map,
            XiaohuiUtil.getMInstance().xiaohui
        )
        // Each load also fires a request through IntegralToolRouteServiceImpl with the P1500 /
        // T1505 codes; likes and comments use T1506 and T1507.
        IntegralToolRouteServiceImpl.newInstance().doRequest(
            "P1500",
            "T1505"
        )
    }

    /**
     * Pull-to-refresh always restarts from page 1, which replaces the whole list in
     * getNoticeDataSuccess.
     */
    override fun onRefresh() {
        loadNoticeList(1)
    }

    override fun reloadDataFromResume() {}
    /**
     * Handles a page from the server. It clears the loading state, adopts the server's page
     * number, marks the adapter as initialised and asks for the top banner after every page.
     */
    override fun getNoticeDataSuccess(data: NoticePageResponse) {
        loading = false
        refreshLayout!!.isRefreshing = false
        pageNum = data.list.pageNum
        adapter!!.isDataInit(true)
        presenter.getTopBanner(XiaohuiUtil.getMInstance().xiaohui.company_id)
        // The badge shows counts above 99 as "99+" (150 → "99+", 42 → "42"). It is visible only
        // while the title group is, so it stays hidden in search mode.
        if (data.msgCount > 0) {
            tvNewNoticeNum!!.visibility = if (gpTitle!!.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvNewNoticeNum!!.text =
                if (data.msgCount > 99) "99+" else data.msgCount.toString()
        } else {
            tvNewNoticeNum!!.visibility = View.GONE
            tvNewNoticeNum!!.text = ""
        }
        // A first page replaces the list. If its newest post is newer than the timestamp stored
        // for the current chat server, the timestamp is updated and the hosting activity's result
        // becomes RESULT_OK.
        if (data.list.pageNum <= 1) {
            if (!CommonUtils.isListEmpty(data.list.data)) {
                val timeInMil = DateFormatUtil.parseYYYY_MM_DD_HH_MM_SS(
                    data.list.data[0].createTime
                )
                if (timeInMil > SPUtils.getLong(
                        context,
                        "NOTIFY_ITEMIES_CREATE_TIME" + ChatServerService.getInstance()
                            .currentChatServer.chatServerId,
                        0
                    )
                ) {
                    SPUtils.putLong(
                        context,
                        "NOTIFY_ITEMIES_CREATE_TIME" + ChatServerService.getInstance()
                            .currentChatServer.chatServerId,
                        timeInMil
                    )
                    activity?.setResult(Activity.RESULT_OK)
                }
            }
            messageList.clear()
            messageList.addAll(data.list.data)
            adapter!!.notifyDataSetChanged()
        } else {
            messageList.addAll(data.list.data)
            adapter!!.notifyItemRangeInserted(
                messageList.size - data.list.data.size,
                data.list.data.size
            )
        }
        // With total 14, a list of 12 keeps hasMore true and the footer in its pulling state; at
        // 14 the footer switches to the nothing-more text.
        hasMore = messageList.size < data.list.total
        if (!hasMore) {
            tvFoot!!.setText(R.string.srl_footer_nothing)
        } else {
            tvFoot!!.setText(R.string.srl_footer_pulling)
        }
    }

    /**
     * Stores the banner URL under the same account-plus-company key that initView reads, then
     * loads the image into the header.
     */
    override fun getTopBannerSuccess(topBannerBean: Map<String, String>) {
        NoticeBoardVideoCatchUtil.saveCatchSuccessFile(
            XiaohuiUtil.getMInstance().xiaohui.xiaohui + XiaohuiUtil.getMInstance().xiaohui.company_id,
            HttpConstants.BASE_URL + topBannerBean["backgroundUrl"]
        )
        val builder: RequestBuilder<*> =
            GlideApp.with(this).load(HttpConstants.BASE_URL + topBannerBean["backgroundUrl"]).placeholder(R.drawable.icon_notice_board_background).error(R.drawable.icon_notice_board_background)
        builder.into(ivNoticeBackground!!)
    }

    /**
     * Ends the loading state without touching the list and records the page number the presenter
     * reports; hasMore keeps its previous value.
     */
    override fun getNoMoreDataFromCache(pageNum: Int) {
        loading = false
        refreshLayout!!.isRefreshing = false
        this.pageNum = pageNum
        tvFoot!!.setText(R.string.srl_footer_pulling)
    }

    /**
     * Any failed request lands here. It clears loading and the spinner, closes the loading dialog
     * opened by a comment submit and shows the message.
     */
    override fun getDataError(message: String) {
        loading = false
        refreshLayout!!.isRefreshing = false
        dismissLoading()
        showToastMsg(message)
    }
    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this process arrive.
     * It is registered in onViewCreated and unregistered in onDetach.
     */
    private fun registerRefreshReceiver() {
        val rs = arrayOf<String>(
            "ACTION_REPORT_MESSAGE"
        )
        val filter = IntentFilter()
        for (action in rs) {
            filter.addAction(action)
        }
        filter.addCategory(iContext!!.packageName)
        LocalBroadcastManager.getInstance(iContext!!).registerReceiver(refreshReceiver, filter)
    }

    /**
     * Drops mention state tracked by aitManager when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        aitManager.reset()
    }

    /**
     * Pairs with onViewCreated: it releases the adapter's resources and removes the broadcast
     * receiver registered there.
     */
    override fun onDetach() {
        super.onDetach()
        adapter!!.release()
        unregisterRefreshReceiver()
    }

    private fun unregisterRefreshReceiver() {
        LocalBroadcastManager.getInstance(iContext!!).unregisterReceiver(
            refreshReceiver
        )
    }

    /**
     * Presenter result for a finished action, dispatched by type code. Type 1 removes the deleted
     * post selectedBean, and type 4 removes deleteCommentTarget from the post at commentPosition.
     * Other codes are ignored.
     */
    override fun doSomethingSuccess(type: Int) {
        when (type) {
            1 -> if (messageList.indexOf(selectedBean) != RecyclerView.NO_POSITION) {
                // Deleting the last remaining post clears the list and refreshes everything;
                // otherwise only the removed row is notified.
                if (messageList.size == 1) {
                    messageList.clear()
                    adapter!!.notifyDataSetChanged()
                } else {
                    adapter!!.notifyItemRemoved(messageList.indexOf(selectedBean))
                    messageList.remove(selectedBean)
                }
            }
            4 -> if (deleteCommentTarget != null) {
                messageList[commentPosition].comment?.remove(deleteCommentTarget)
                adapter!!.notifyItemChanged(commentPosition)
            }
            else -> {
            }
        }
    }

    /**
     * Updates the like count for the row, then fires the T1506 request; unliking only updates the
     * row.
     */
    override fun doLikeResult(position: Int, countLike: Int) {
        adapter!!.doLikeSuccess(position, countLike)
        IntegralToolRouteServiceImpl.newInstance().doRequest(
            "P1500",
            "T1506"
        )
    }

    override fun doUnLikeResult(position: Int, countLike: Int) {
        adapter!!.doUnLikeSuccess(position, countLike)
    }

    /**
     * Instead of reloading, it builds the new comment locally from commentText and the current
     * user's name and ids, using the server-assigned id as the comment id.
     */
    override fun addCommentSuccess(id: String) {
        refreshLayout!!.isRefreshing = false
        dismissLoading()
        val bean = NoticeMessageBean(
            id,
            commentText,
            XiaohuiUtil.getMInstance().xiaohui.nick_name,
            true,
            XiaohuiUtil.getMInstance().xiaohui.creatorId
        )
        bean.setCommentId(id)
        bean.setUserId(XiaohuiUtil.getMInstance().xiaohui.xiaohui)
        // For a reply, the parent name and id and the user name and id are copied from
        // replyTarget, which the reply dialog filled with the replied-to user and the current
        // user; the reply comment id becomes the new id.
        if (null != replyTarget) {
            bean.setParentName(replyTarget!!.parentName)
                .setParentId(replyTarget!!.parentId)
                .setUserId(replyTarget!!.userId)
                .setReplyCommentId(id)
                .setUserName(replyTarget!!.userName)
        }
        // Appends the comment to the post at commentItemPosition and redraws only that row, then
        // clears the conversation selection and fires the T1507 request.
        messageList[commentItemPosition].comment.add(bean)
        adapter!!.notifyItemChanged(commentItemPosition)
        selectedConversations.clear()
        IntegralToolRouteServiceImpl.newInstance().doRequest(
            "P1500",
            "T1507"
        )
    }

    /**
     * Routes to the report page only when both the user id and the name are non-empty, and returns
     * whether it did.
     */
    fun reportMsg(userId: String?, userName: String?): Boolean {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            ARouter.getInstance().build("/me/report")
                .withString("report_im_user_name", userId)
                .withString("report_target_name", userName)
                .withBoolean("is_from_group", false).navigation()
            return true
        }
        return false
    }

    /**
     * Dispatches row actions from the adapter by type constant. Type 8, which is not among the
     * named constants, opens the report page for the post's creator.
     */
    override fun onItemClick(position: Int, type: Int, data: MainMessageBean) {
        when (type) {
            ITEM_COLLECT -> {
                presenter.collectMessage(data.id, position)
                return
            }
            ITEM_UNCOLLECT -> {
                presenter.unCollectMessage(data.id, position)
                return
            }
            ITEM_DELETE -> {
                selectedBean = data
                showDeleteConfirm(data.id)
                return
            }
            // File paths are relative, so each one is prefixed with BASE_URL. The position
            // argument is used as the picture index the viewer opens at.
            ITEM_PICTURES -> {
                val pictures: MutableList<String?> = ArrayList()
                for (url in data.filePath) {
                    pictures.add(HttpConstants.BASE_URL + url)
                }
                val config =
                    PictureConfig.Builder().setListData(pictures).setPosition(position).setDownloadPath("xiaohui").setIsShowNumber(true).needDownload(true)
                        .setPlaceHolder(R.drawable.shape_photo_holder_bg).build()
                config.gotoActivity(context, config)
                return
            }
            ITEM_VISIBLE_LIST -> {
                ARouter.getInstance().build("/noticeboard/NoticeVisibleListActivity")
                    .withSerializable(
                        "MainMessageBean",
                        data
                    ).navigation()
                return
            }
            // Plays only the first file. If a cached copy exists, the local path is passed;
            // otherwise the remote URL fills both URL slots of IMVideoContent.
            ITEM_VIDEO -> {
                if (null != data.filePath && data.filePath.size > 0) {
                    val url = HttpConstants.BASE_URL + data.filePath[0]
                    var content: IMVideoContent? = null
                    val file = NoticeBoardVideoCatchUtil.getCatchFile(url)
                    content = if (null != file && file.exists()) {
                        IMVideoContent(
                            0, 0, null, 0L, null, url, null, 0L,
                            file.absolutePath, null, 0L, null
                        )
                    } else {
                        IMVideoContent(0, 0, null, 0L, null, url, null, 0L, null, url, 0L, null)
                    }
                    val intent = Intent(context, VideoPlayActivity::class.java)
                    intent.putExtra("video_from_report", true)
                    intent.putExtra("video_content", content)
                    activity?.startActivity(intent)
                }
                return
            }
            // The orders 0, 2, 3 and 7 are the share targets handled below: in-app conversation,
            // WeChat chat, WeChat timeline and email. Any exception while building or showing the
            // dialog is logged, and the tap is otherwise ignored.
            ITEM_SHARE -> {
                val bean = ZenmeToCommonShareDialog.ShareDataBean()
                bean.orders = arrayOf(0, 2, 3, 7)
                try {
                    ZenmeToCommonShareDialog.Builder().addEmptyShareType(bean)
                        .setItemClickListener { shareType ->
                            val shareDataBean = ZenmeToCommonShareDialog.ShareDataBean()
                            // The shared link is BASE_URL plus the wxshare page with the post id
                            // and the sharer's account id; the post text serves as both title and
                            // description.
                            shareDataBean.url = HttpConstants.BASE_URL + "#/m/wxshare?id=" + data.id + "&xiaohui=" + XiaohuiUtil.getMInstance().xiaohui.xiaohui
                            shareDataBean.title = data.content
                            shareDataBean.desc = data.content
                            when (shareType) {
                                0 -> {
                                    ShareConversationListActivity.startFromWeb(
                                        activity,
                                        shareDataBean.title,
                                        "",
                                        shareDataBean.url,
                                        "",
                                        291
                                    )
                                }
                                2 -> if (AbstractCommonWebActivity.isWeChatIsAvailable(
                                        context
                                    )
                                ) {
                                    // WeChat shares run on a worker thread because
                                    // shareWebpageToWechat may download a thumbnail over the
                                    // network.
                                    HandlerThreadUtils.runOnGlobalWorkThread(Runnable {
                                        shareWebpageToWechat(
                                            0,
                                            data.content,
                                            shareDataBean.imgUrl,
                                            shareDataBean.url
                                        )
                                    })
                                } else {
                                    showToastMsg(getString(R.string.wechat_notinstall))
                                }
                                3 -> if (AbstractCommonWebActivity.isWeChatIsAvailable(
                                        context
                                    )
                                ) {
                                    HandlerThreadUtils.runOnGlobalWorkThread(Runnable {
                                        shareWebpageToWechat(
                                            1,
                                            data.content,
                                            shareDataBean.imgUrl,
                                            shareDataBean.url
                                        )
                                    })
                                } else {
                                    showToastMsg(getString(R.string.wechat_notinstall))
                                }
                                // Looks up the user's default mailbox. With none, it routes to
                                // mail setup; otherwise it opens WriteMailActivity with a body
                                // built from the post text and its attachment links.
                                7 -> {
                                    val presenter = MailPresenter(
                                        ArtUtils.obtainAppComponentFromContext(
                                            context
                                        )
                                    )
                                    presenter.checkUserDefaultEmail(
                                        ChatServerService.getInstance().currentChatServer.chatServerId,
                                        UserService.getInstance().currentUser.imUser
                                    ) { email ->
                                        if (email == null) {
                                            ARouter.getInstance()
                                                .build("/mail/prepare/send")
                                                .withInt("showType", 1).navigation()
                                        } else {
                                            val content = StringBuilder()
                                            content.append(data.content).append("<br>")
                                            // File types 1–3 add each file URL on its own line,
                                            // and types 4–5 add spaceUrl; other types send the
                                            // text alone. The HTML is flattened to plain text,
                                            // using the flags overload on API 24 and above.
                                            if (data.fileType == 1 || data.fileType == 2 || data.fileType == 3) {
                                                for (url in data.filePath) {
                                                    content.append(HttpConstants.BASE_URL)
                                                        .append(url)
                                                        .append("<br>")
                                                }
                                            } else if (data.fileType == 5 || data.fileType == 4) {
                                                content.append(data.spaceUrl).append("<br>")
                                            }
                                            val intent =
                                                Intent(context, WriteMailActivity::class.java)
                                            val box = MailBox()
                                            box.confId = email.id
                                            box.sendFrom = email.mailAccount
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                box.contentText =
                                                    Html.fromHtml(content.toString(), 0, null, null).toString()
                                            } else {
                                                box.contentText =
                                                    Html.fromHtml(content.toString()).toString()
                                            }
                                            intent.putExtra("data", box)
                                            startActivity(intent)
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }.build().show(parentFragmentManager, "")
                } catch (e: Exception) {
                    LogUtils.v("dev", "share dialog failed: " + e.message)
                    e.printStackTrace()
                }
                return
            }
            // Opens a top-level comment dialog anchored to this post's row.
            ITEM_COMMENT -> {
                showInputDialog(position)
                return
            }
            8 -> {
                reportMsg(data.creatorId, data.userName)
                return
            }
        }
    }

    /**
     * Opens a fresh dialog for a top-level comment on the post at position. On submit, the text is
     * checked in order: empty after removing newlines and trimming, containing '^' (field
     * cleared), or longer than 200 characters (field cleared). Only then are the position and text
     * stored and addComment sent.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showInputDialog(position: Int) {
        replyTarget = null
        inputDialog = Dialog(iContext,
            android.R.style.Theme_Translucent_NoTitleBar)
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_input,
            requireActivity().window.decorView as ViewGroup,
            false
        )
        val editText = view.findViewById<EditText>(R.id.et_comment)
        val commitButton = view.findViewById<TextView>(R.id.tv_commit)
        commitButton.setOnClickListener { v ->
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = editText.text.toString()
            val commentContent = content.replace("\n", "")
            val isEmpty = TextUtils.isEmpty(commentContent.trim { it <= ' ' })
            if (isEmpty) {
                showToastMsg("\u4e0d\u80fd\u53d1\u9001\u7a7a\u8bc4\u8bba")
                return@setOnClickListener
            }
            val detail = editText.text.toString()
            if (detail.contains("^")) {
                editText.setText("")
                showToastMsg("\u8f93\u5165\u5305\u542b\u975e\u6cd5\u5b57\u7b26")
                return@setOnClickListener
            }
            if (editText.text.toString().length > 200) {
                editText.setText("")
                showToastMsg("\u4e0d\u80fd\u8d85\u8fc7200\u4e2a\u6587\u5b57")
                return@setOnClickListener
            }
            showLoading("\u8bc4\u8bba\u4e2d...")
            // Stored before the request because dismissing the dialog clears the field that
            // addCommentSuccess would otherwise need.
            commentItemPosition = position
            commentText = editText.text.toString()
            presenter.addComment(
                editText.text.toString(),
                messageList[position].id,
                null,
                null,
                null,
                aitManager.getAitMembersIdStr(),
                aitManager.getAitMembersText()
            )
            inputDialog!!.dismiss()
        }
        editText.hint = "\u8bc4\u8bba:"
        inputEditText = editText
        editText.addTextChangedListener(aitManager)
        inputDialog!!.setContentView(view)
        val scrollView = inputDialog!!.findViewById<View>(R.id.scrollView)
        // The scroll view around the input consumes every touch, and lifting a finger on it
        // dismisses the dialog.
        scrollView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                inputDialog!!.dismiss()
            }
            true
        }
        // Dismissal, whether by submit or outside tap, clears the text and the conversation
        // selection, so the next dialog starts empty.
        inputDialog!!.setOnDismissListener { dialog ->
            inputEditText?.setText("")
            editText?.setText("")
            selectedConversations.clear()
        }
        // Finds the row's view and its iv_show_detail icon to keep visible above the input. If the
        // row is off screen, findViewByPosition gives null and the layout listener does nothing.
        val lm = recyclerView!!.layoutManager
        var anchorView: View? = null
        if (lm != null) {
            anchorView = lm.findViewByPosition(position)
        }
        var anchorViewIcon: ImageView? = null
        if (anchorView != null) {
            anchorViewIcon = anchorView.findViewById(R.id.iv_show_detail)
        }
        val inputLayout = inputDialog!!.findViewById<LinearLayout>(R.id.ll_comment_input)
        val recyclerView1: RecyclerView = recyclerView!!
        inputLayout.addOnLayoutChangeListener(
            MoveTargetViewOnTopOfInputDialog(
                anchorViewIcon,
                recyclerView1
            )
        )
        inputDialog!!.show()
        showKeyboard(editText)
    }

    /**
     * Reply variant. replyTarget records the replied-to user as parent and the current user as
     * author. Validation matches the top-level dialog, and the target's id, name and comment id go
     * to addComment as the parent fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showInputDialog(position: Int, target: NoticeMessageBean, anchorView: View?) {
        replyTarget = NoticeMessageBean()
        replyTarget!!.setParentName(target.userName)
            .setParentId(target.userId)
            .setReplyCommentId(target.replyCommentId)
            .setUserId(XiaohuiUtil.getMInstance().xiaohui.xiaohui)
            .setUserName(XiaohuiUtil.getMInstance().xiaohui.nick_name)
        inputDialog = Dialog(iContext,
            android.R.style.Theme_Translucent_NoTitleBar)
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_input,
            requireActivity().window.decorView as ViewGroup,
            false
        )
        val editText = view.findViewById<EditText>(R.id.et_comment)
        val commitButton = view.findViewById<TextView>(R.id.tv_commit)
        commitButton.setOnClickListener { v ->
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = editText.text.toString()
            val commentContent = content.replace("\n", "")
            val isEmpty = TextUtils.isEmpty(commentContent.trim { it <= ' ' })
            if (isEmpty) {
                showToastMsg("\u4e0d\u80fd\u53d1\u9001\u7a7a\u8bc4\u8bba")
                return@setOnClickListener
            }
            val detail = editText.text.toString()
            if (detail.contains("^")) {
                editText.setText("")
                showToastMsg("\u8f93\u5165\u5305\u542b\u975e\u6cd5\u5b57\u7b26")
                return@setOnClickListener
            }
            if (editText.text.toString().length > 200) {
                editText.setText("")
                showToastMsg("\u4e0d\u80fd\u8d85\u8fc7200\u4e2a\u6587\u5b57")
                return@setOnClickListener
            }
            showLoading("\u8bc4\u8bba\u4e2d...")
            commentItemPosition = position
            commentText = editText.text.toString()
            presenter.addComment(
                editText.text.toString(),
                messageList[position].id,
                target.userId,
                target.userName,
                target.commentId,
                aitManager.getAitMembersIdStr(),
                aitManager.getAitMembersText()
            )
            inputDialog!!.dismiss()
        }
        editText.hint =
            "\u56de\u590d: " + target.userName
        inputEditText = editText
        editText.addTextChangedListener(aitManager)
        inputDialog!!.setContentView(view)
        val scrollView = inputDialog!!.findViewById<View>(R.id.scrollView)
        scrollView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                inputDialog!!.dismiss()
            }
            true
        }
        val inputLayout = inputDialog!!.findViewById<LinearLayout>(R.id.ll_comment_input)
        inputLayout.addOnLayoutChangeListener(
            MoveTargetViewOnTopOfInputDialog(
                anchorView,
                recyclerView!!
            )
        )
        inputDialog!!.show()
        // Set after show(). Dismissal happens only later, through submit or an outside tap, so the
        // listener is in place when it fires.
        inputDialog!!.setOnDismissListener { dialog ->
            inputEditText?.setText("")
            editText?.setText("")
            selectedConversations.clear()
        }
        showKeyboard(editText)
    }

    /**
     * Comment-row actions from the adapter: type 1 opens a reply dialog anchored to the tapped
     * view, and type 2 deletes the comment after remembering which post and comment to update when
     * doSomethingSuccess(4) arrives.
     */
    override fun onCommentItemClick(
        target: View?,
        type: Int,
        position: Int,
        parentData: MainMessageBean,
        data: NoticeMessageBean
    ) {
        when (type) {
            1 -> showInputDialog(position, data, target)
            2 -> {
                commentPosition = position
                deleteCommentTarget = data
                presenter.deleteComment(data.commentId)
            }
        }
    }

    /**
     * 输入框弹出后，将目标 View 滚动到输入框上方
     */
    class MoveTargetViewOnTopOfInputDialog(
        private val anchorView: View?,
        private val recyclerView: RecyclerView
    ) : View.OnLayoutChangeListener {
        /**
         * Runs on every layout change of the input bar, for example as the keyboard resizes the
         * dialog. It scrolls the list by how far the anchor's bottom lies below the input's top.
         * Anchor top 1500 plus height 60 minus input top 1200 gives 360, so the list scrolls up
         * 360 px; zero or negative offsets do nothing.
         */
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (anchorView == null) {
                return
            }
            val inputDialog = IntArray(2)
            val location = IntArray(2)
            v?.getLocationOnScreen(inputDialog)
            anchorView.getLocationOnScreen(location)
            val offset = location[1] + anchorView.height - inputDialog[1]
            if (offset > 0) {
                recyclerView.scrollBy(0, offset)
            }
        }

    }

    /**
     * Sends a webpage message to WeChat; type 0 targets a chat session and any other value the
     * timeline. It blocks while fetching imgUrl, so callers run it off the main thread.
     */
    private fun shareWebpageToWechat(type: Int, title: String, imgUrl: String?, url: String) {
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        var bitmapScaled: Bitmap? = null
        val wxApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_KEY)
        // 将应用的appId注册到微信
        wxApi.registerApp(WECHAT_APP_KEY)
        //初始化WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        //用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = ""
        var bitmap: Bitmap? = null
        if (!StringUtils.isBlank(imgUrl)) {
            try {
                val original = BitmapFactory.decodeStream(URL(imgUrl).openStream())
                bitmapScaled = Bitmap.createScaledBitmap(original, 120, 120, true)
                original.recycle()
                bitmap = original
            } catch (e: IOException) {
                bitmap = null
                e.printStackTrace()
            }
        }
        // When there is no downloaded image, the bundled share icon is used, flattened onto white
        // by changeColor; that result becomes the thumbnail.
        if (bitmap == null) {
            bitmap =
                BitmapFactory.decodeResource(resources, R.drawable.icon_notice_board_share)
            bitmapScaled = changeColor(bitmap)
        }
        msg.setThumbImage(bitmapScaled)
        //构造一个Req
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = System.currentTimeMillis().toString() //transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = if (type == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        //调用api接口，发送数据到微信
        LogUtils.v("dev", "shareToOtherApp: ok$title::$url")
        wxApi.sendReq(req)
    }

    /**
     * Focus is requested before showSoftInput, which only opens the keyboard for a focused view.
     */
    private fun showKeyboard(editText: EditText) {
        val imm = iContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            editText.requestFocus()
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard(editText: EditText) {
        val imm = iContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Only RESULT_OK results are handled. The codes cover contact selection for mentions, the
     * picked background image and the cropped background image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_CONTACTS -> if (data == null) {
                    return
                } else {
                    val list =
                        data.getSerializableExtra("list") as List<Conversation>
                    // If the field ends with the '@' that opened the picker, it is removed; for
                    // example, "hi @" has length 4 and its last '@' at 3, so characters 3–4 are
                    // deleted.
                    val positionTemp = inputEditText?.editableText?.length ?: 0
                    val ensureAitHint = inputEditText?.editableText
                        ?.lastIndexOf("@") == positionTemp - 1
                    if (ensureAitHint) {
                        inputEditText?.editableText?.delete(
                            positionTemp - 1,
                            positionTemp
                        )
                    }
                    // Reconciles mentions with the new selection. Existing mentions missing from
                    // the list have their text removed from both aitManager and the field, and
                    // newly selected contacts are inserted. An empty selection clears the field
                    // instead.
                    if (list.size != 0) {
                        val ids: List<String> = aitManager.getAitMembersId()
                        for (id in ids) {
                            var have = false
                            for (conversation in list) {
                                if (id == conversation.targetImUserName) {
                                    have = true
                                }
                            }
                            if (!have && inputEditText != null && !TextUtils.isEmpty(inputEditText!!.text)) {
                                // The display text of a mention sits at the same index in
                                // getAitMembersText as its id in getAitMembersId; the first
                                // occurrence of that text in the field is removed.
                                val aitHint: String =
                                    aitManager.getAitMembersText().get(aitManager.getAitMembersId().indexOf(id))
                                val text: String = inputEditText!!.getText().toString()
                                val startPosition = text.indexOf(aitHint)
                                aitManager.deleteSegment(startPosition, aitHint.length)
                                inputEditText!!.text.replace(
                                    startPosition,
                                    startPosition + aitHint.length,
                                    ""
                                )
                            }
                        }
                        for (e in list) {
                            if (!aitManager.getAitMembersId()
                                    .contains(e.targetImUserName)
                            ) {
                                aitManager.insertAitMember(
                                    e.targetImUserName,
                                    e.targetNickName,
                                    true
                                )
                            }
                        }
                        // Reopens the keyboard and moves the cursor to the end of the text after
                        // the mentions change.
                        val editText = inputEditText
                        if (editText != null) {
                            showKeyboard(editText)
                            //set Selection
                            Selection.setSelection(
                                editText.text,
                                editText.text.length,
                                editText.text.length
                            )
                        }
                    } else {
                        inputEditText?.setText("")
                    }
                }
                REQUEST_PICK_IMAGE -> if (data != null) handleImagePicked(data)
                // CropActivity returns a file path, and the decoded bitmap is shown as the header
                // background.
                REQUEST_CROP_AVATAR -> if (data == null) {
                    return
                } else {
                    val avatarPath = data.getStringExtra("avatar_path")
                    val builder = GlideApp.with(ivNoticeBackground!!).load(BitmapFactory.decodeFile(avatarPath)).placeholder(R.drawable.icon_notice_board_background).error(R.drawable.icon_notice_board_background)
                    builder.into(ivNoticeBackground!!)
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null Uri is ignored. The MIME type comes from the content resolver, and only types
     * StringUtils.isImage accepts go on to CropActivity with the Uri and the noticeBoard flag;
     * anything else shows a toast.
     */
    private fun handleImagePicked(data: Intent) {
        val uri = data.data
        if (uri != null) {
            val type = requireActivity().contentResolver.getType(uri)
            if (StringUtils.isImage(type ?: "")) {
                val intent = Intent(context, CropActivity::class.java)
                intent.putExtra("avatar_path", uri)
                intent.putExtra("noticeBoard", true)
                startActivityForResult(intent, REQUEST_CROP_AVATAR)
            } else {
                showToastMsg("\u4e0d\u652f\u6301\u7684\u683c\u5f0f")
            }
        }
    }

    /**
     * Public-account users are looked up via ChatUserService and shown in ImContactInfoActivity;
     * others are looked up via EnterpriseContactService and shown in
     * EnterpriseContactDetailActivity with chat hidden. A failed lookup on either path opens
     * UnavailableUserDetailActivity with the name, replaced by a default label when empty.
     */
    private fun openUserDetail(context: Context, xh: String, name: String) {
        var name = name
        if (TextUtils.isEmpty(name)) {
            name = "\u7528\u6237"
        }
        val finalName: String = name

        if (UserService.getInstance().getCurrentUser().isPublic()) {
            ChatUserService.getInstance().getChatUser(xh, { creator ->
                val intent: Intent = Intent(context, ImContactInfoActivity::class.java)
                intent.putExtra("account", xh)
                intent.putExtra("from_couple_title", true)
                intent.putExtra("isFriend", true)
                intent.putExtra("showInviteIfNotFriend", true)
                context.startActivity(intent)
            }, { code, message ->
                UnavailableUserDetailActivity.goActivity(context, finalName)
            })
        } else {
            EnterpriseContactService.getInstance().detailUser(xh, { branchUser ->
                val intent: Intent = Intent(context, EnterpriseContactDetailActivity::class.java)
                intent.putExtra("bu", ContactDetailBean.from(branchUser))
                intent.putExtra("HideChat", true)
                context.startActivity(intent)
            }, { code, message ->
                UnavailableUserDetailActivity.goActivity(context, finalName)
            })
        }
    }

    /**
     * EditText of the most recently built input dialog; it keeps pointing at that field after the
     * dialog is dismissed.
     */
    private var inputEditText: EditText? = null

    /**
     * On ACTION_REPORT_MESSAGE, shows the spinner, reloads from page 1 and sets the adapter's
     * from-home flag to false.
     */
    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("ACTION_REPORT_MESSAGE" == intent.action) {
                refreshLayout!!.isRefreshing = true
                loadNoticeList(1)
                adapter!!.setFromHome(false)
            }
        }
    }

    /**
     * Asks for confirmation before deleting a post. Confirming sends delMessage for the id, and
     * the result returns as doSomethingSuccess(1) using selectedBean, which onItemClick set
     * beforehand.
     */
    private fun showDeleteConfirm(id: String) {
        val normalDialog = CommonConfirmDialog()
        normalDialog.title = Cxt.getStr(R.string.hint_title)
        normalDialog.content = Cxt.getStr(R.string.notice_board_del_hint)
        normalDialog.negativeStr = Cxt.getStr(R.string.cancel)
        normalDialog.positiveStr = Cxt.getStr(R.string.sure)
        normalDialog.clickCallBack = { isConfirm: Boolean ->
            if (isConfirm) {
                presenter.delMessage(id)
                normalDialog.dismiss()
            }
        }
        normalDialog.show(childFragmentManager, "NoticeDeleteDialog")
    }

    /**
     * The request codes route results in onActivityResult. The ITEM_* values are the type codes
     * onItemClick switches on, and type 8 is handled there without a name.
     */
    companion object {
        const val FROM_HOME_KEY = "KEY_FROM_HOME"
        const val NEED_BACK_KEY = "NEED_BACK"
        const val REQUEST_SELECT_CONTACTS = 24
        const val REQUEST_PICK_IMAGE = 272
        private const val REQUEST_CROP_AVATAR = 273

        const val ITEM_COLLECT = 0
        const val ITEM_UNCOLLECT = 1
        const val ITEM_DELETE = 2
        const val ITEM_PICTURES = 3
        const val ITEM_VISIBLE_LIST = 4
        const val ITEM_VIDEO = 5
        const val ITEM_SHARE = 6
        const val ITEM_COMMENT = 7

        /**
         * The same key is used to create the WeChat API instance and to register the app before
         * each share.
         */
        private const val WECHAT_APP_KEY = "WECHAT_APP_ID_PLACEHOLDER"

        /**
         * 创建一个 NoticeBoardFragment 实例
         */
        @JvmStatic
        fun newInstance(fromHome: Boolean, needBack: Boolean): NoticeBoardFragment {
            // The two flags are stored in the arguments bundle, where initView reads them back.
            val fragment = NoticeBoardFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_HOME_KEY, fromHome)
            bundle.putBoolean(NEED_BACK_KEY, needBack)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns null for null input. Otherwise it returns an opaque RGB_565 copy where each
         * pixel is composited over white, filled row by row, so pixel (x, y) lands at y × width +
         * x.
         */
        fun changeColor(src: Bitmap?): Bitmap? {
            if (src == null) {
                return null
            }
            val width = src.width
            val height = src.height
            val pixels = IntArray(width * height)
            var offset = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[offset] = blendWithWhite(src.getPixel(x, y))
                    offset += 1
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
        }

        /**
         * Composites one ARGB color over white, so full transparency becomes white and full
         * opacity keeps the color.
         */
        private fun blendWithWhite(color: Int): Int {
            val alpha = Color.alpha(color)
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.rgb(
                blendChannel(red, alpha),
                blendChannel(green, alpha),
                blendChannel(blue, alpha)
            )
        }

        /**
         * c × a / 255 + (255 − a): a = 0 gives 255 (white), c = 200 with a = 255 gives 200, and c
         * = 0 with a = 128 gives 0 + 127 = 127. For inputs in 0–255 the sum stays within 0–255.
         */
        private fun blendChannel(channelColor: Int, alpha: Int): Int {
            val result = channelColor * alpha / 255 + (255 - alpha)
            // 避免溢出
            return Math.min(result, 255)
        }
    }
}
