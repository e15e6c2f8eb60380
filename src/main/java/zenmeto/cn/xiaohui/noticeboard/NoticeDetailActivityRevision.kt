/*
 * Shows one notice-board post, loaded by id and info type through the presenter, with its text,
 * attachment, likes and comments. It also lets the user like, comment, reply, delete and share the
 * post. Presenter callbacks such as getCommentDataSuccess, addCommentSuccess, doLikeResult and
 * doSomethingSuccess change the shared currentBean in place and then re-render only the affected
 * section. Each change is also published through finishWithResult, so the launching screen
 * receives the updated post or a delete action when this screen closes. Comment input runs through
 * a short-lived dialog whose EditText is watched by AitManager. Typing a mention opens a contact
 * picker, and onActivityResult merges the picked contacts back into the text.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.net.URL
import java.text.DecimalFormat

import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.model.entity.MailBox
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cof.adapter.PhotoDisplayAdapterRevision
import zenmeto.cn.xiaohui.cof.base.BaseActivity
import zenmeto.cn.xiaohui.cof.base.BaseBen
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.MessageRaiseBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.constants.HttpConstants
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.CustomClickUrlSpan
import zenmeto.cn.xiaohui.cof.util.FastClickUtil
import zenmeto.cn.xiaohui.cof.util.ImageUtil
import zenmeto.cn.xiaohui.cof.util.LinkMovementClickMethod
import zenmeto.cn.xiaohui.cof.util.StringUtils
import zenmeto.cn.xiaohui.cof.util.TimeUtils
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.cof.widget.CenterVerticalImageSpan
import zenmeto.cn.xiaohui.im.ChatUser
import zenmeto.cn.xiaohui.im.ChatUserService
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitManager
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitTextChangeListener
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.widget.NoticeBoardExtraPopupWindow
import zenmeto.cn.xiaohui.noticeboard.model.NoticeDetailModel
import zenmeto.cn.xiaohui.noticeboard.presenter.NoticeDetailPresenter
import zenmeto.cn.xiaohui.noticeboard.view.AutoGetLinesSplitTextView
import zenmeto.cn.xiaohui.noticeboard.view.NoticeDetailView
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.GlideOptions
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.com.xhbizlib.MsgLongclickPopUtil
import zenmeto.com.xhbizlib.router.RouterInterfaceHelp

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the NoticeDetailView for NoticeDetailPresenter. The base class is expected to call
 * bindPresenter, initViews and bindEvents in that order: views must be looked up before any
 * listener or load uses them, and the load request is only started from bindEvents.
 */
class NoticeDetailActivityRevision: BaseActivity<NoticeDetailPresenter, NoticeDetailModel>(), NoticeDetailView<MainMessageBean, BaseBen> {
    private var nickText: TextView? = null
    private var visibleText: TextView? = null
    private var showAllText: TextView? = null
    private var contentText: AutoGetLinesSplitTextView? = null
    private var timeText: TextView? = null
    private var deleteIcon: ImageView? = null
    private var likeLayout: View? = null
    private var likeIcon: ImageView? = null
    private var likeNumText: TextView? = null
    private var commentButtonLayout: LinearLayout? = null
    private var commentNumText: TextView? = null
    private var headImage: ImageView? = null
    private var fileRecycler: RecyclerView? = null
    private var seeContainer: RelativeLayout? = null
    private var commentLayout: ConstraintLayout? = null
    private var commentContainer: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    /**
     * The loaded post that every render and mutation works on. It stays null until
     * getCommentDataSuccess, and most handlers dereference it with !!, so they assume the load has
     * finished.
     */
    private var currentBean: MainMessageBean? = null
    private var inputDialog: Dialog? = null
    /**
     * Holds the text captured when a comment is submitted. addCommentSuccess reads it to build the
     * local comment entry without reloading the post.
     */
    private var commentText: String? = null
    private var photoAdapter: PhotoDisplayAdapterRevision? = null
    private var backLayout: View? = null
    /**
     * Null for a top-level comment. For a reply it holds the parent author's name and id plus the
     * current user as author; showInputDialog sets it and addCommentSuccess reads it.
     */
    private var replyBean: NoticeMessageBean? = null
    /**
     * Read once when the activity is constructed. Comments are later compared against these values
     * to decide which ones belong to the current user.
     */
    val selfTrueName: String = UserService.getInstance().currentUser.trueName
    val selfImUserId: String = UserService.getInstance().currentUser.imUser
    private var commentInput: EditText? = null
    /**
     * Takes the value "delete" or "notify" for the result intent. Once it is "delete",
     * finishWithResult never changes it back.
     */
    private var resultAction: String? = null
    /**
     * May be set before initViews runs. When it is blank, the id and type are read from the
     * launching intent instead.
     */
    var noticeDetailId: String? = null
    var infoType: Int = 0
    private var filePaths: List<String>? = null
    private var videoContainer: RelativeLayout? = null
    private var fileContainer: RelativeLayout? = null
    private var moreButton: ImageView? = null
    private var loadingLayout: ConstraintLayout? = null
    private var contentItem: ConstraintLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var fileNameView: TextView? = null
    private var videoThumb: ImageView? = null
    private var shareVideoIcon: ImageView? = null
    private var shareVideoDesc: TextView? = null
    private var fileIcon: ImageView? = null
    private var playVideoIcon: ImageView? = null
    private var shareVideoLayout: LinearLayout? = null
    private var raiseInfoLayout: ConstraintLayout? = null
    private var raiseThumb: ImageView? = null
    private var raiseInfoText: TextView? = null
    private var raisePriceText: TextView? = null
    private var raiseLayout: ConstraintLayout? = null
    private var raiseListIcon: ImageView? = null
    private var raiseRecycler: RecyclerView? = null
    /**
     * Backing list shared with raiseAdapter. renderLikes clears and refills it in place, so the
     * adapter sees the new entries after notifyDataSetChanged.
     */
    private val raiseList = ArrayList<MessageRaiseBean>()
    private var raiseInfoView: TextView? = null
    private var cardInfoLayout: ConstraintLayout? = null
    private var cardName: TextView? = null
    private var cardCompany: TextView? = null
    private var cardTitle: TextView? = null
    private var cardHead: ImageView? = null
    /**
     * Binds each liker's avatar, circle-cropped, into one grid cell for the like list under the
     * post.
     */
    private val raiseAdapter = object : BaseRecyclerAdapter<MessageRaiseBean>(this, R.layout.item_notice_board_detail_raise, raiseList) {
        override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
            val avatarBean = raiseList[position]
            val ivIcon = holder.getImageView(R.id.ivIcon)
            GlideApp.with(ivIcon).load(avatarBean.imageUrl).apply(ImageUtil.getGlideCirCleCrop()).into(ivIcon)

        }
    }
    /**
     * Watches the comment input as a TextWatcher and keeps the mentioned member ids and their
     * inserted texts. The code reads the two lists by the same index (see onActivityResult), so
     * they must stay aligned.
     */
    private val aitManager = AitManager()
    /**
     * Placeholder applied while the video thumbnail loads in renderFileType.
     */
    private var glideOptions: GlideOptions? = GlideOptions().placeholder(R.drawable.black_text_cursor)
    private var shareDialog: ZenmeToCommonShareDialog? = null

    /**
     * Type 1 opens the reply dialog for the tapped comment. Type 2 stores the comment in
     * deleteBean before asking the presenter to delete it, so that doSomethingSuccess with action
     * 4 knows which entry to drop. Any other type is ignored.
     */
    fun onCommentItemClick(type: Int, messageCommentBean: NoticeMessageBean, view: View?) {
        if (type == 1) {
            showInputDialog(messageCommentBean, view)
        } else if (type == 2) {
            deleteBean = messageCommentBean
            mPresenter!!.deleteComment(messageCommentBean.commentId)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destroy, whether or not anything changed, so local receivers of this
        // action are notified each time the detail screen closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_REPORT_MESSAGE"))
        aitManager.reset()
    }

    override fun bindPresenter() {
        mPresenter!!.bindModeAndView(mModel, this)
    }

    override fun initViews() {
        // Only falls back to the intent when no id was set beforehand. A missing "infoType" extra
        // defaults to -1, which matches no branch in loadNoticeDetail, so no request is made in
        // that case.
        if (zenmeto.cn.xiaohui.utils.StringUtils.isBlank(noticeDetailId)) {
            noticeDetailId = intent.getStringExtra("comment_id")
            infoType= intent.getIntExtra("infoType",-1)
        }
        backLayout = findViewById(R.id.llBack)
        headImage = findViewById(R.id.iv_head)
        scrollView = findViewById(R.id.scrollView)
        nickText = findViewById(R.id.tv_nick)
        contentText = findViewById(R.id.tv_content)
        showAllText = findViewById(R.id.tvShowAllContent)
        timeText = findViewById(R.id.tv_time_gone)
        deleteIcon = findViewById(R.id.iv_delete)
        likeIcon = findViewById(R.id.iv_like)
        likeLayout = findViewById(R.id.ll_like)
        likeNumText = findViewById(R.id.tv_like_num)
        commentNumText = findViewById(R.id.tv_comment_num)
        commentContainer = findViewById(R.id.ll_comments)
        commentLayout = findViewById(R.id.clComments)
        fileRecycler = findViewById(R.id.recyclerView)
        commentButtonLayout = findViewById(R.id.ll_comment)
        shareVideoLayout = findViewById(R.id.ll_share_video)
        shareVideoIcon = findViewById(R.id.iv_share_video)
        shareVideoDesc = findViewById(R.id.tv_share_video_des)
        visibleText = findViewById(R.id.tv_visible)

        seeContainer = findViewById(R.id.rl_see_container)
        videoContainer = findViewById(R.id.rl_video_container)
        fileContainer = findViewById(R.id.rl_file_container)
        fileNameView = findViewById(R.id.tv_file_name)
        playVideoIcon = findViewById(R.id.iv_play_video)
        videoThumb = findViewById(R.id.iv_video)
        fileIcon = findViewById(R.id.iv_file_icon)
        raiseInfoLayout = findViewById(R.id.id_cl_raise_info)
        raiseThumb = findViewById(R.id.id_iv_raise_thumb)
        raiseInfoText = findViewById(R.id.id_tv_raise_info)
        raisePriceText = findViewById(R.id.id_tv_raise_price)
        raiseLayout = findViewById(R.id.ll_raise)
        raiseInfoView = findViewById(R.id.tv_raise_info)
        raiseRecycler = findViewById(R.id.rvRaiseList)
        // The adapter is attached once here. Later like updates only refresh raiseList, and the
        // adapter itself is never replaced.
        raiseRecycler!!.adapter = raiseAdapter
        moreButton = findViewById(R.id.iv_show_detail)
        raiseListIcon = findViewById(R.id.iv_raise_list)

        contentItem = findViewById(R.id.clItem)
        emptyLayout = findViewById(R.id.llEmpty)
        loadingLayout = findViewById(R.id.clLoading)

        // Starting state: only the loading layout is visible. getCommentDataSuccess or
        // getCommentDataError later switches to the content or the empty layout.
        contentItem!!.visibility = View.GONE
        emptyLayout!!.visibility = View.GONE
        loadingLayout!!.visibility = View.VISIBLE

        cardInfoLayout = findViewById(R.id.clCardInfo)
        cardTitle = findViewById(R.id.tvCardTitle)
        cardName = findViewById(R.id.tvCardName)
        cardCompany = findViewById(R.id.tvCardCompany)
        cardHead = findViewById(R.id.ivCardHead)
        //初始化状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
    }

    override fun bindEvents() {
        backLayout!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                onBackPressed()
            }
        })
        commentButtonLayout!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                showInputDialog(null, v)
            }
        })
        // The detail request starts here rather than in initViews, so every view reference used by
        // the render methods is already assigned when a response arrives.
        loadNoticeDetail()
        // Callbacks from AitManager. Typing a mention trigger opens the contact picker, and the
        // manager's own edits to the mention text are applied directly to the live commentInput.
        aitManager.setTextChangeListener(object : AitTextChangeListener {
            override fun onAit() {
                openAitSelector()
            }

            override fun onReference() {

            }

            override fun onTextDelete(start: Int, length: Int) {
                commentInput!!.editableText.replace(start, length + start - 1, "")
            }

            // Inserts the mention text at the position the manager reports. Focus is requested
            // again after 500 ms, because the picker activity has just returned and the input may
            // not hold focus yet.
            override fun onTextAdd(text: String, start: Int, length: Int) {
                commentInput!!.editableText.insert(start, text)
                commentInput!!.postDelayed({
                    focusInput()
                }, 500)
            }

            private fun focusInput() {
                commentInput!!.requestFocus()
            }
        })
    }

    override fun addCommentSuccess(commentId: String) {
        // Builds the new comment locally from the submitted text and the current user, instead of
        // reloading the whole post from the server.
        val commentBean = NoticeMessageBean(commentId, commentText, XiaohuiUtil.getMInstance().xiaohui.nick_name, true,
                XiaohuiUtil.getMInstance().xiaohui.creatorId)
        commentBean.setCommentId(commentId)
        commentBean.setUserId(selfImUserId)
        commentBean.setImageUrl(UserService.getInstance().getCurrentUser().getAvatarURL())
        commentBean.setCreateTime(System.currentTimeMillis())

        // For a reply, the parent name and id come from replyBean, and the user id comes from
        // replyBean too, which showInputDialog set to the current user's IM id. The new comment id
        // is also stored as the reply comment id.
        if (replyBean != null) {
            commentBean.setParentName(replyBean!!.parentName)
                    .setParentId(replyBean!!.parentId)
                    .setUserId(replyBean!!.userId).setReplyCommentId(commentId)
                    .setUserName(replyBean!!.userName)
        }

        // Appends to the shared list and re-renders all comment rows. finishWithResult then hands
        // the updated bean to the caller.
        currentBean!!.comment.add(commentBean)
        renderComments(currentBean!!)

        finishWithResult()
    }

    /**
     * Only sets the result intent; it does not close the screen. Example: after a like,
     * resultAction becomes "notify" and the intent carries the whole bean under "data". After a
     * post deletion, the intent carries only "action" = "delete". If nothing has loaded yet, no
     * result is set.
     */
    private fun finishWithResult() {
        if (currentBean != null) {
            val intent = Intent()
            if ("delete" != resultAction) {
                resultAction = "notify"
                intent.putExtra("data", currentBean)
            }
            intent.putExtra("action", resultAction)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    private var deleteBean: NoticeMessageBean? = null

    /**
     * Action 1 means the post itself was deleted: the delete result is set and the screen is left.
     * Action 4 means a comment was deleted. Other action codes are ignored here.
     */
    override fun doSomethingSuccess(actionType: Int) {

        when (actionType) {
            1 -> {
                resultAction = "delete"
                finishWithResult()
                onBackPressed()
            }
            4 -> if (deleteBean != null) {
                val comments = currentBean!!.comment
                // deleteBean is the same instance taken from currentBean.comment when the row was
                // built, so remove finds it even if the bean class compares by identity.
                comments?.remove(deleteBean!!)
                renderComments(currentBean!!)
                finishWithResult()
            }
        }
    }

    override fun getDataError(message: String) {
        // isLoading is inherited state. It is cleared together with the loading indicator so that
        // a failed add-comment request does not leave the screen marked as busy.
        isLoading = false
        dismissLoading()
        ToastUtils.showShort(message)
    }

     override fun getLayoutId(): Int {
        return R.layout.activity_comment_detail
    }

    override fun getNoticeDetailSuccess(data: NoticePageResponse) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_CODE is only used by openAitSelector, so this branch handles the contact-picker
        // result for mentions. Other request codes go to the base class.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    val serializableExtra = data.getSerializableExtra("list")
                    // The picker returns its selection under "list". An unchecked cast is used, so
                    // a different element type would only fail when elements are read.
                    val list = serializableExtra as List<Conversation>
                    if (commentInput?.text != null) {
                        //判断当前edittext中是否以@结尾，是的话，删除最后一个@
                        val editTextLength = commentInput!!.text.length
                        val editText = commentInput!!.text.toString()
                        val lastAtIndex = editText.lastIndexOf("@")
                        // Removes the lone "@" that opened the picker. Example: "hi @" has length
                        // 4 and its last "@" is at index 3, so the range 3..4 is deleted, leaving
                        // "hi ".
                        if (lastAtIndex == editTextLength - 1) {
                            commentInput!!.text.delete(editTextLength - 1, editTextLength)
                        }
                    }

                    if (CommonUtils.isListNotEmpty(list)) {
                        // Reconciles existing mentions with the new selection. Any previously
                        // mentioned id that is missing from the returned list has its text removed
                        // from both the manager and the input, so deselecting a contact in the
                        // picker removes the mention.
                        aitManager.aitMembersId.forEach { memberId ->
                            var needRemove = true
                            list.indices.forEach {
                                val conversation = list[it]
                                if (memberId == conversation.targetImUserName) {
                                    needRemove = false
                                }
                            }
                            if (needRemove) {
                                val editText = commentInput?.text
                                if (editText != null) {
                                    if (!TextUtils.isEmpty(editText)) {
                                        // The text is looked up by the id's index, which relies on
                                        // aitMembersId and aitMembersText staying aligned. indexOf
                                        // then finds only the first occurrence of that text in the
                                        // input.
                                        val atText = aitManager.aitMembersText[aitManager.aitMembersId.indexOf(memberId)]!!
                                        val text = commentInput!!.text.toString()
                                        val startIndex = text.indexOf(atText)
                                        aitManager.deleteSegment(startIndex, atText.length)
                                        commentInput!!.text!!.replace(startIndex, startIndex + atText.length, "")
                                    }

                                }
                            }
                        }
                        // Adds a mention for each picked contact whose nickname does not already
                        // appear in the text. A null nickname becomes "", which every string
                        // contains, so such contacts are never inserted.
                        list.forEachIndexed { _, conversation ->
                            val text = commentInput!!.text!!.toString()
                            val nickName = conversation.targetNickName ?: ""
                            if (!text.contains(nickName))
                                aitManager.insertAitMember(conversation.targetImUserName, conversation.targetNickName, true)
                        }
                    } else {
                        // An empty selection clears the whole input, including any text that had
                        // no mentions in it.
                        commentInput!!.setText("")
                    }
                }
                // Puts the cursor at the end after all edits, so the user continues typing after
                // the last inserted mention.
                if (commentInput != null) {
                    val editable: Editable = commentInput!!.text
                    Selection.setSelection(editable, editable.length, editable.length)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

     /**
      * The dialog is built on the first call and kept in confirmDialog, and later calls only show
      * the cached instance. Confirming calls delMessage and dismisses the dialog; cancelling does
      * nothing in this callback.
      */
     fun showDeleteDialog(id: String?) {
        if (confirmDialog == null) {
            confirmDialog = CommonConfirmDialog()
            confirmDialog!!.title = Cxt.getStr(R.string.hint_title)
            confirmDialog!!.content = Cxt.getStr(R.string.notice_board_del_hint)
            confirmDialog!!.negativeStr = Cxt.getStr(R.string.cancel)
            confirmDialog!!.positiveStr = Cxt.getStr(R.string.sure)
            confirmDialog!!.clickCallBack = { isSure ->
                if (isSure) {
                    mPresenter!!.delMessage(id)
                    confirmDialog!!.dismiss()
                }
            }
        }
        confirmDialog!!.show(supportFragmentManager, "NoticeDeleteDialog")
    }

    private var confirmDialog: CommonConfirmDialog? = null


    @SuppressLint("ClickableViewAccessibility")
    fun showInputDialog(bean: NoticeMessageBean?, view: View?) {
        // A null bean means a top-level comment. Otherwise the tapped comment's author becomes the
        // parent, and the current user becomes the author of the reply.
        if (bean == null) {
            replyBean = null
        } else {
            replyBean = NoticeMessageBean()
            replyBean!!.setParentName(bean.userName)
                    .setParentId(bean.userId).setReplyCommentId(bean.replyCommentId)
                    .setUserId(UserService.getInstance().getCurrentUser().getImUser())
                    .setUserName(UserService.getInstance().getCurrentUser().getTrueName())
        }
        // A new Dialog and EditText are created on every call. The commentInput field is repointed
        // to this newest input, which the mention callbacks and onActivityResult then edit.
        inputDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_input, window.decorView as ViewGroup, false)
        val commentInput = rootView.findViewById<EditText>(R.id.et_comment)
        val commitButton = rootView.findViewById<TextView>(R.id.tv_commit)
        commentInput.hint = if (bean == null) "评论: " else "回复: " + bean.userName
        this.commentInput = commentInput
        // Registers the mention watcher on each new input. The same AitManager instance is shared
        // across dialogs, so the mention state carries over between them.
        commentInput!!.addTextChangedListener(aitManager)
        // Keeps the tapped view visible above the input once the keyboard changes the layout; see
        // InputOnLayoutChangeListener.
        this.commentInput!!.addOnLayoutChangeListener(InputOnLayoutChangeListener(view, scrollView!!))
        commitButton.setOnClickListener { _ ->
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Newlines are stripped first. The loop below then trims characters with code 32 or
            // lower from both ends. Example: "  ab " gives start 2 and end 3, so "ab" is checked.
            // For "   ", start passes end (3 > 2), the substring is empty, and the comment is
            // rejected.
            val text = commentInput.text.toString().replace("\n", "")
            var start: Int = 0
            var end = text.length-1
            var startCheckOver=false
            while (start <= end) {
                val startCheck =if (startCheckOver) text[end].toInt() else text[start].toInt()
                val isBlank= startCheck<= 32
                if (!startCheckOver){
                    if (isBlank){
                        start++
                    } else{
                        startCheckOver=true
                    }
                }else{
                    if (!isBlank) break
                    end--
                }
            }
            if (TextUtils.isEmpty(text.subSequence(start, end.plus(1)).toString()))  {
                showMessage("不能发送空评论")
            } else if (commentInput.text.toString().contains("^")) {
                commentInput.setText("")
                showMessage("输入包含非法字符")
            } else if (commentInput.text.toString().length > 200) {
                commentInput.setText("")
                showMessage("不能超过200个文字")
            } else {

                // The raw text, not the trimmed one, is stored and sent. The parent user id,
                // parent name and parent comment id are null for a top-level comment, and the
                // mention ids and texts come from aitManager.
                commentText = commentInput.text.toString()
                KeyboardUtils.hideSoftInput(commentInput)
                showLoading("评论中...")
                mPresenter!!.addComment(commentText, currentBean!!.id, bean?.userId, bean?.userName,
                        bean?.commentId, aitManager.getAitMembersIdStr(), aitManager.getAitMembersText())
                inputDialog!!.dismiss()
            }
        }
        inputDialog!!.setContentView(rootView)
        // Any touch that ends on the dialog's scroll area hides the keyboard and closes the
        // dialog. Returning true consumes every touch there.
        inputDialog!!.findViewById<View>(R.id.scrollView).setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideSoftInput(commentInput)
                inputDialog!!.dismiss()
            }
            true
        }
        // Clears the input on every dismissal, including after a successful submit, because
        // commentText already holds the sent text.
        inputDialog!!.setOnDismissListener { _ ->
            this.commentInput!!.setText("")
            commentInput.setText("")
        }
        inputDialog!!.show()
        KeyboardUtils.showSoftInput(commentInput)
    }

    @SuppressLint("InflateParams")
    private fun renderComments(currentBean: MainMessageBean) {
        // The comment button follows the post's comment permission. The count badge is hidden when
        // the list is null or empty.
        commentButtonLayout!!.visibility = if (currentBean.isCommentEnable) View.VISIBLE else View.GONE
        commentNumText!!.visibility = if (currentBean.comment == null || currentBean.comment.size == 0) View.GONE else View.VISIBLE
        if (currentBean.comment != null) {
            if (currentBean.comment!!.size > 0) {
                commentNumText!!.text = currentBean.comment!!.size.toString()
            }
            commentLayout!!.visibility = if (currentBean.comment!!.size == 0) View.GONE else View.VISIBLE
            // All rows are rebuilt from scratch on each call, so adding or removing one comment
            // costs a full re-inflate of the list.
            commentContainer!!.removeAllViews()
            for (i in 0 until currentBean.comment!!.size) {
                val rootView = LayoutInflater.from(this).inflate(R.layout.item_detail_comment, null, false)
                val content = rootView.findViewById<TextView>(R.id.tv_comment)
                val nickName = rootView.findViewById<TextView>(R.id.tv_name)
                val time = rootView.findViewById<TextView>(R.id.tv_time)
                val ivIcon = rootView.findViewById<ImageView>(R.id.ivIcon)
                // Each element is cast to NoticeMessageBean, so the comment list must only hold
                // that type.
                val messageCommentBean = currentBean.comment!![i] as NoticeMessageBean
                GlideApp.with(ivIcon).load(messageCommentBean.imageUrl).apply(ImageUtil.getGlideCirCleCrop()).into(ivIcon)
                nickName.text = messageCommentBean.userName
                time.text = StringUtils.friendlyTime2(messageCommentBean.createTime)
                content.text = buildCommentText(messageCommentBean)
                // LinkMovementClickMethod makes the ClickableSpans that buildCommentText places in
                // the text respond to taps.
                content.movementMethod = LinkMovementClickMethod.getInstance()
                // A long press shows a menu where only Copy is visible; it copies the raw comment
                // content and shows a toast.
                content.setOnLongClickListener(View.OnLongClickListener { v ->
                    val popUtil = MsgLongclickPopUtil(v.context)
                    popUtil.setVisible(R.id.copy, true)
                    popUtil.setVisible(R.id.deleteOneMsg, false)
                    popUtil.setVisible(R.id.withdraw, false)
                    popUtil.setVisible(R.id.forwardingOneMsg, false)
                    popUtil.setVisible(R.id.tv_addTodo, false)


                    popUtil.setOnMenuItemClickListener { v ->
                        when (v.id) {
                            R.id.copy -> {
                                CommonUtils.copy(v.context, messageCommentBean.content)
                                ToastUtil.getInstance().showToast("复制成功")
                            }
                        }
                    }
                    popUtil.show(v)
                    true
                })
                // Tapping the author name opens that user's profile through openUserProfile.
                nickName.setOnClickListener { v ->
                    openUserProfile(v.context, messageCommentBean.userId, messageCommentBean.userName)
                }
                commentContainer!!.addView(rootView)
            }
        }
    }

    /**
     * Produces one of two layouts. A plain comment becomes the content followed by three spaces. A
     * reply becomes the fixed prefix, the parent name, a colon, the content and three spaces. The
     * last trailing space carries the tap target and, for the user's own comments, the delete
     * icon.
     */
    private fun buildCommentText(b: NoticeMessageBean): Spannable {
        val nickName = b.userName
        val content = b.content
        val replyName = b.parentName
        var delete_comment_drawable= ContextCompat.getDrawable(this@NoticeDetailActivityRevision, R.drawable.ic_delete_comment)?.apply {
            val w=intrinsicWidth
            val h=intrinsicHeight
            setBounds(0,0,w,h)
        }
        // CenterVerticalImageSpan draws the delete icon. Its bounds are set to the intrinsic size
        // so the icon keeps its natural dimensions.
        val imageSpan: ImageSpan = CenterVerticalImageSpan(this, R.drawable.ic_delete_comment, DynamicDrawableSpan.ALIGN_BASELINE)
        imageSpan.drawable.setBounds(0, 0, imageSpan.drawable.intrinsicWidth,
                imageSpan.drawable.intrinsicHeight)
        // Plain comment. Example: content "ok" becomes "ok   " with length 5, and the icon and tap
        // span cover only index 4..5.
        if (TextUtils.isEmpty(replyName)) {
            val spannableBuilder = Spannable.Factory.getInstance().newSpannable("$content   ")
            //自己的评论在末尾放删除图标
            if (!TextUtils.isEmpty(nickName) && selfImUserId == b.userId) {
                spannableBuilder.setSpan(imageSpan, spannableBuilder.length - 1,
                        spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            }
            // Tapping the trailing space on your own comment asks to delete it; on anyone else's
            // comment it opens a reply.
            spannableBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (selfImUserId == b.userId) {
                        showCommentDeleteDialog(b, v)
                    }else{
                        showInputDialog(b, v)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText=false
                }
            }, spannableBuilder.length - 1, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // Covers only the content range. Its click does nothing, and it only removes the
            // underline.
            val nicknameSpan = ColorPanSpan2(nickName, this, b)
            spannableBuilder.setSpan(nicknameSpan, 0, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            return spannableBuilder
        } else {
            // The prefix before the parent name is three characters (two characters and a space),
            // which is what pre_nick_length counts.
            val spannableBuilder = Spannable.Factory.getInstance().newSpannable("回复 $replyName: $content   ")
            val pre_nick_length = 3
            // Example: replyName "Li" occupies 3..5 and the colon sits at 5, so replyName_end is 6
            // and the blue colour covers "Li:".
            val replyName_end = pre_nick_length + replyName.length + 1

            if (!TextUtils.isEmpty(nickName)) {
                // In the reply branch, ownership is decided by comparing the display name with
                // selfTrueName, not by comparing user ids.
                if (nickName == selfTrueName) {
                    spannableBuilder.setSpan(imageSpan, spannableBuilder.length - 1,
                            spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                spannableBuilder.setSpan(ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), pre_nick_length, replyName_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Same delete-or-reply behaviour as the plain branch, attached to the final character.
            spannableBuilder.setSpan(ColorPanSpan3(b, this), spannableBuilder.length - 1, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            //回复
            val replyClick = object : ClickableSpan() {

                override fun onClick(v: View) {
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    openUserProfile(v.context, b.parentId, b.parentName)
                }

                override fun updateDrawState(ds: TextPaint) {
                }
            }

            val replySpan = ColorPanSpan5(nickName, this, b)
            // The parent name and colon open the parent's profile. ColorPanSpan5 then covers from
            // the colon to the end of the text and also opens the parent's profile.
            spannableBuilder.setSpan(replyClick, pre_nick_length, pre_nick_length + replyName.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableBuilder.setSpan(replySpan, pre_nick_length + replyName.length, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return spannableBuilder
        }
    }

    override fun doLikeResult(type: Int, count: Int) {
        // Marks the post as liked before adjusting the list, so renderLikes shows the selected
        // icon.
        currentBean!!.setAwesomeFlag(true)

        // The server count only decides whether the list is kept. The displayed count is then
        // taken from the list size. Example: likers [A, B] plus the current user, who is missing,
        // gives [A, B, self] and a count of 3. A count of 0 or less resets the count to 0.
        if (count > 0) {
            val beans = currentBean!!.awesomeList
            var needToAdd = true
            val userName=UserService.getInstance().currentUser.trueName
            // Likers are matched by display name, so another user with the same true name counts
            // as the current user.
            for (raiseBean in beans) {
                if (userName == raiseBean.name) {
                    needToAdd = false
                    break
                }
            }
            if (needToAdd){
                val bean = MessageRaiseBean()
                bean.setName(userName)
                bean.setId(UserService.getInstance().currentUser.imUser)
                bean.setImageUrl(UserService.getInstance().currentUser.avatarURL)
                beans.add(bean)
            }
            currentBean!!.setAwesomeCount(beans.size)
        } else {
            currentBean!!.setAwesomeCount(0)
        }
        renderLikes(currentBean!!)
        finishWithResult()
    }

    override fun doUnLikeResult(type: Int, count: Int) {
        currentBean!!.setAwesomeFlag(false)
        if (count > 0) {
            val beans = currentBean!!.awesomeList
            val userName=UserService.getInstance().currentUser.trueName
            // Removes the first liker whose name matches the current user's true name. Breaking
            // right after the removal avoids continuing to iterate a list that has just been
            // changed.
            for (raiseBean in beans) {
                if (userName == raiseBean.name) {
                    beans.remove(raiseBean)
                    break
                }
            }

            // As in doLikeResult, the count shown is the local list size rather than the server's
            // count, unless the server reports 0 or less.
            currentBean!!.setAwesomeCount(beans.size)
        } else {
            currentBean!!.setAwesomeCount(0)
        }

        renderLikes(currentBean!!)
        finishWithResult()
    }
    fun showCommentDeleteDialog(b:NoticeMessageBean, v:View){
        val builder=AlertDialog.Builder(this).create()
        builder.setTitle("删除评论")
        builder.setMessage("确认删除评论?")// 设置内容
        // Confirming routes through onCommentItemClick with type 2, which records deleteBean and
        // calls the presenter.
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "确定"
        ) { _, _ -> onCommentItemClick(2, b, v) }
        builder.setButton(AlertDialog.BUTTON_NEGATIVE,"取消") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    @SuppressLint("RestrictedApi")
    private fun showExtraMenu(c: View, b: MainMessageBean) {
        var extraPopupWindow= NoticeBoardExtraPopupWindow(this)
        extraPopupWindow.setData(b,0,object : IOnItemClick<MainMessageBean> {
            private fun handleShareItem(b: MainMessageBean, activity: NoticeDetailActivityRevision, it: Int) {
                val shareBean=ZenmeToCommonShareDialog.ShareDataBean()

                    // The share link combines the service base URL, a hash route with the post id,
                    // and the current user's IM id. The post content is used as both title and
                    // description.
                    shareBean.url=HttpConstants.BASE_URL + "#/m/wxshare?id=" + b.id + "&xiaohui=" + selfImUserId
                    shareBean.title=b.content
                    shareBean.desc=b.content
                when (it) {
                    // Sends the post to an in-app conversation chooser, using request code 291.
                    0 -> {
                        ShareConversationListActivity.startFromWeb(activity, shareBean.title, "",
                                shareBean.url, "", 291);
                    }
                    2 -> {
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(activity)) {
                            // WeChat sharing runs on a worker thread, because shareToWeChat may
                            // download the thumbnail with a blocking network stream.
                            HandlerThreadUtils.runOnGlobalWorkThread {
                                shareToSession(activity,b,shareBean)
                            }
                        } else {
                            ToastUtil.getInstance().showToast(activity.getString(R.string.wechat_notinstall))
                        }
                    }
                    3 -> {
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(activity)) {
                               HandlerThreadUtils.runOnGlobalWorkThread {
                                   shareToTimeline(activity,b,shareBean)
                               }
                        } else {
                            ToastUtil.getInstance().showToast(activity.getString(R.string.wechat_notinstall))
                        }
                    }
                    7 -> {
                        val mailPresenter = MailPresenter(ArtUtils.obtainAppComponentFromContext(activity))
                        // Looks up the user's default mailbox for the current chat server, then
                        // continues in sendMailShare with the result, which may be null.
                        mailPresenter.checkUserDefaultEmail(ChatServerService.getInstance().currentChatServer.chatServerId, UserService.getInstance().currentUser.imUser) { mail -> sendMailShare(b, activity, mail) }
                    }
                }
            }

            private fun shareToSession(
                activity: NoticeDetailActivityRevision,
                b: MainMessageBean,
                shareBean: ZenmeToCommonShareDialog.ShareDataBean
            ) {
                var shareText=b.content
                activity.shareToWeChat(SendMessageToWX.Req.WXSceneSession, shareText, "", shareBean.imgUrl, shareBean.url)

            }
            private fun shareToTimeline(
                activity: NoticeDetailActivityRevision,
                b: MainMessageBean,
                shareBean: ZenmeToCommonShareDialog.ShareDataBean
            ) {
                var shareText=b.content
                activity.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline, shareText, "", shareBean.imgUrl, shareBean.url)
            }
            private fun sendMailShare(b: MainMessageBean, activity: NoticeDetailActivityRevision, mail: Mail?) {
                // With no configured mailbox, the mail setup route is opened instead of a compose
                // screen.
                if (mail == null) {
                    ARouter.getInstance().build("/mail/prepare/send").withInt("showType", 1).navigation()
                } else {
                    val content =StringBuilder()
                    // Builds an HTML body with the content and then one link per line. Attachment
                    // types 1 to 3 list every file path with the base URL prefixed, and types 4
                    // and 5 add the shared space URL.
                    content.append(b.content).append("<br>")
                    if (b.fileType == 1 || b.fileType == 2 || b.fileType == 3) {
                        val filePaths = b.filePath
                        for (filePath in filePaths) {
                            content.append(HttpConstants.BASE_URL).append(filePath).append("<br>")
                        }
                    } else if (b.fileType == 5 || b.fileType == 4) {
                        content.append(b.spaceUrl).append("<br>")
                    }
                    val intent = Intent(activity, WriteMailActivity::class.java)
                    val mailBox = MailBox()
                    mailBox.confId = mail.id
                    mailBox.sendFrom = mail.mailAccount
                    // Html.fromHtml turns each <br> into a line break, so the compose screen
                    // receives plain multi-line text.
                    mailBox.contentText = Html.fromHtml(content.toString()).toString()
                    intent.putExtra("data", mailBox)
                    activity.startActivity(intent)
                }
            }
            private fun showShareDialog(){
                val dataBean=ZenmeToCommonShareDialog.ShareDataBean()

                // These orders match the item indexes that handleShareItem handles: 0, 2, 3 and 7.
                dataBean.orders = arrayOf(0, 2, 3, 7)
                try {
                    shareDialog = ZenmeToCommonShareDialog.Builder()
                            .addEmptyShareType(dataBean)
                            .setItemClickListener { it -> handleShareItem(b,this@NoticeDetailActivityRevision,it)
                            }.build()
                    shareDialog!!.show(supportFragmentManager, "");
                }catch (e:Exception){

                }
            }
            override fun onItemClick(position: Int, type: Int, mainMessageBean: MainMessageBean) {
                when (type) {
                    // These are the same presenter calls the like button makes in bindListeners.
                    0 -> mPresenter!!.collectMessage(b.id, 0)
                    1 -> mPresenter!!.unCollectMessage(b.id, 0)
                    2 ->
                        showDeleteDialog( b.id)
                    6->{
                        showShareDialog()
                    }
                    7-> showInputDialog(null, c)
                }
            }

            override fun onCommentItemClick(view: View, position: Int, type: Int, mainMessageBean: MainMessageBean,
                                            messageCommentBean: NoticeMessageBean) {
            }

            override fun onItemClickWithView(position: Int, type: Int, view: View, mainMessageBean: MainMessageBean) {
            }
        })
        val contentView = extraPopupWindow.contentView
        val offsetXY = computePopupPosition(c, contentView)
        // Moves the popup 20 px further left than the right-aligned position.
        offsetXY[0] = offsetXY[0] - 20
        extraPopupWindow.showAtLocation(c, Gravity.TOP or Gravity.START, offsetXY[0], offsetXY[1])

    }


    /**
     * Right-aligns the popup to the screen edge, below the anchor, unless the space below is too
     * small. Example: screen height 2000, anchor top 1800 and anchor height 60 leave 140 px; a 300
     * px popup therefore goes above, at y = 1500.
     */
    private fun computePopupPosition(anchor: View, popupContentView: View): IntArray {

        val result = IntArray(2)
        val location = IntArray(2)

        anchor.getLocationOnScreen(location)

        val anchorHeight = anchor.height
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenWidth = ScreenUtils.getScreenWidth()

        //屏幕在目标View下方的剩余高度不足以放下PopupWindow时，PopupWindow显示在目标View上方，否则显示在目标View下方
        popupContentView.measure(0, 0)
        val height = popupContentView.getMeasuredHeight()
        val width = popupContentView.getMeasuredWidth()
        if (screenHeight - location[1] - anchorHeight < height) {
            result[0] = screenWidth - width
            result[1] = location[1] - height
        } else {
            result[0] = screenWidth - width
            result[1] = location[1] + anchorHeight

        }

        return result

    }

    private fun openAitSelector() {
        val intent: Intent
        // Public accounts pick from ShareByXiaohuiContactActivity, and other accounts pick from
        // SelectOriginContactPeopleActivity. Both are started for REQUEST_CODE.
        intent = if (UserService.getInstance().currentUser.isPublic) {
            Intent(this, ShareByXiaohuiContactActivity::class.java)
        } else {
            Intent(this, SelectOriginContactPeopleActivity::class.java)
        }
        intent.putExtra("from_notice", "from_notice")
        intent.putExtra("key_isHideSeleteGroup", true)
        intent.putExtra("KEY_IS_HIDE_SELECT_ALL", true)
        // Current mentions are passed as the preselection, so onActivityResult can tell which ones
        // were deselected.
        intent.putExtra("default_select", aitMemberIds as Serializable)
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Returns the manager's live id list, or a new empty ArrayList when that list is empty. The
     * Serializable cast in openAitSelector relies on a concrete list being returned.
     */
    private val aitMemberIds: List<String>
        get() {
            var aitMemberIds: List<String> = ArrayList(0)
            if (CommonUtils.isListNotEmpty(aitManager.aitMembersId)) {
                aitMemberIds = aitManager.aitMembersId
            }
            return aitMemberIds
        }

    /**
     * Scrolls the detail page when the input dialog changes layout, for example when the keyboard
     * opens, so the tapped view stays above the input.
     */
    inner class InputOnLayoutChangeListener constructor(var target: View?, var scrollView: NestedScrollView) : View.OnLayoutChangeListener {

        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                    oldTop: Int, oldRight: Int, oldBottom: Int) {

            if (target == null) {
                return
            }
            val local = IntArray(2)
            val positionCommitButton = IntArray(2)
            v.getLocationOnScreen(local)
            target!!.getLocationOnScreen(positionCommitButton)
            // Overlap equals the target's bottom edge minus the input's top edge, both in screen
            // coordinates. Example: target top 1500, target height 100 and input top 1450 give
            // 150, so the page scrolls by 170.
            var height = positionCommitButton[1] + target!!.height - local[1]
            if (height > 0) {                              //目标View被输入框遮挡时，将整个界面上移
                height += 20
                scrollView.scrollBy(0, height)
            }
        }

    }

    private fun loadNoticeDetail() {
        if (!TextUtils.isEmpty(noticeDetailId)) {
            // Type 1 requests raise detail, type 2 requests notice detail and type 3 requests
            // search detail. Any other value makes no request, and the loading layout stays
            // visible.
            when (infoType) {
                1 -> {
                    mPresenter!!.getRaiseDetail(noticeDetailId)
                }
                2 -> {
                    mPresenter!!.getNoticeDetail(noticeDetailId)
                }
                3->{
                    mPresenter!!.getNoticeSearchDetail(noticeDetailId)
                }
            }
        } else {
            // A blank id only shows a toast. The loading layout is never replaced in this case.
            ToastUtil.getInstance().showToast("获取id失败")
        }
    }

    private fun openUserProfile(context: Context, targetUserName: String, nickName: String) {
        // The fallback nickname is used only on the unavailable-user page, when the lookup fails.
        val nickNameTem = if (TextUtils.isEmpty(nickName)) "用户" else nickName
        // Public accounts resolve the user through ChatUserService, and other accounts resolve
        // through the enterprise contact directory. Each lookup has a success and a failure
        // callback.
        if (UserService.getInstance().currentUser.isPublic) {
            ChatUserService.getInstance().getChatUser(targetUserName, { user ->
                openImContactInfo(context, targetUserName, user)
            }) { i, s ->
                openUnavailableUser(context, nickNameTem, i, s)
            }
        } else {
            EnterpriseContactService.getInstance().detailUser(targetUserName, { user ->
                openEnterpriseContact(context, user)
            }) { i, s ->
                openUnavailableEnterpriseUser(context, nickNameTem, i, s)
            }
        }

    }

    /**
     * Opens the IM contact page for the account. The extras mark the user as a friend and allow an
     * invite button if they are not.
     */
    private fun openImContactInfo(context: Context, targetUserName: String, user: ChatUser) {
        val intent = Intent(context, ImContactInfoActivity::class.java);
        intent.putExtra("account", targetUserName)
        intent.putExtra("from_couple_title", true)
        intent.putExtra("isFriend", true)
        intent.putExtra("showInviteIfNotFriend", true)
        context.startActivity(intent)
    }

    private fun openUnavailableUser(context: Context, nickName: String, i: Int, s: String?) {
        UnavailableUserDetailActivity.goActivity(context, nickName)
    }

    /**
     * Converts the directory user into ContactDetailBean for the detail page. The "HideChat" extra
     * is set to true.
     */
    private fun openEnterpriseContact(context: Context, user: BranchUser) {
        val intent = Intent(context, EnterpriseContactDetailActivity::class.java)
        intent.putExtra("bu", ContactDetailBean.from(user))
        intent.putExtra("HideChat", true)
        context.startActivity(intent)
    }

    private fun openUnavailableEnterpriseUser(context: Context, nickName: String, i: Int, s: String?) {
        UnavailableUserDetailActivity.goActivity(context, nickName)
    }

    override fun getCommentDataSuccess(data: MainMessageBean) {
        // The single place where currentBean is assigned. Every later mutation works on this
        // instance.
        currentBean = data
        renderHeader(data)
        contentItem!!.visibility = View.VISIBLE
        emptyLayout!!.visibility = View.GONE
        loadingLayout!!.visibility = View.GONE
    }

    /**
     * Shows the empty layout and leaves currentBean null. Handlers that use currentBean!!
     * therefore depend on a successful load first.
     */
    override fun getCommentDataError(message: String) {
        emptyLayout!!.visibility = View.VISIBLE
        contentItem!!.visibility = View.GONE
        loadingLayout!!.visibility = View.GONE
    }

    private fun renderHeader(b: MainMessageBean) {
        // Both labels take the title bar colour from XiaohuiUtil, so they follow the current
        // theme.
        showAllText!!.setTextColor(XiaohuiUtil.getMInstance().xiaohui.getTitleBarColor(this))
        timeText!!.text = TimeUtils.getCreateData(b.createTime)
        likeNumText!!.visibility = if (b.awesomeCount == 0) View.GONE else View.VISIBLE
        likeNumText!!.text = b.awesomeCount.toString()
        commentNumText!!.visibility = if (b.comment == null || b.comment.size == 0) View.GONE else View.VISIBLE
        if (b.comment != null && b.comment.size > 0) {
            commentNumText!!.text = b.comment.size.toString()
        }
        visibleText!!.setTextColor(XiaohuiUtil.getMInstance().xiaohui.getTitleBarColor(this))
        nickText!!.text = b.userName
        likeIcon!!.isSelected = b.isAwesomeFlag
        var expanded = false
        // The listener removes itself after the first line count. Content longer than 3 lines is
        // clamped to 3 lines with the "show all" label visible; shorter content shows in full.
        contentText!!.setGetLinesListener { lines ->
            if (lines > 3) {
                contentText!!.maxLines = 3
                showAllText!!.visibility = View.VISIBLE
            } else {
                contentText!!.maxLines = Integer.MAX_VALUE
                showAllText!!.visibility = View.GONE
            }
            contentText!!.setGetLinesListener(null)
        }
        // Expanding removes the line limit and hides the label. Nothing here collapses the content
        // again.
        showAllText!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                expanded = true
                contentText!!.maxLines = Integer.MAX_VALUE
                contentText!!.requestLayout()
                showAllText!!.visibility = View.GONE
            }
        })
        // Raw newlines are turned into <br> before HTML parsing, because Html.fromHtml would
        // otherwise collapse them into spaces.
        val content = b.content.replace("\n", "<br>")
        setHtmlText(contentText!!, content)
        deleteIcon!!.visibility = if (b.isDelFlag) View.VISIBLE else View.GONE
        GlideApp.with(headImage!!).load(b.imageUrl).apply(ImageUtil.getGlideCirCleCrop()).into(headImage!!)
        // filePaths must be set before renderFileType, which reads the field rather than the bean.
        filePaths = b.filePath
        // Sections are rendered in this order. bindListeners runs last so its click handlers
        // capture this bean.
        renderFileType(b)
        renderAccessMode(b)
        renderComments(b)
        renderLikes(b)
        bindListeners(b)
    }

    private fun setHtmlText(view: TextView, content: String) {
        view.movementMethod = LinkMovementMethod.getInstance()
        // FROM_HTML_MODE_LEGACY exists only from API 24. Older versions use the single-argument
        // overload with the same legacy behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.text = Html.fromHtml(content)
        }
        val text = view.text
        // Each URLSpan is replaced by a CustomClickUrlSpan with the same range, so links open in
        // the in-app web view. The original URLSpans are removed from the copy made by
        // SpannableStringBuilder(text).
        if (text is Spannable) {
            val end = text.length
            val spannable = view.text as Spannable
            val urls = spannable.getSpans(0, end, URLSpan::class.java)
            val style = SpannableStringBuilder(text)
            for (url in urls) {
                val clickSpan = CustomClickUrlSpan(url.url) { view, url -> openH5Url(view, url) }
                style.setSpan(clickSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                style.removeSpan(url)
            }
            view.text = style
        }
    }

    /**
     * Syncs both like icons with the flag. With a positive count, the liker names and the avatar
     * grid are rebuilt from awesomeList; otherwise the like section is hidden.
     */
    @SuppressLint("DefaultLocale")
    private fun renderLikes(currentBean: MainMessageBean) {

        raiseListIcon!!.isSelected = currentBean.isAwesomeFlag()
        likeIcon!!.isSelected = currentBean.isAwesomeFlag()
        if (currentBean.awesomeCount > 0) {
            raiseLayout!!.visibility = View.VISIBLE
            likeNumText!!.visibility = View.VISIBLE
            raiseInfoView!!.movementMethod = LinkMovementClickMethod.getInstance()

            // A positive count with an empty or null list leaves the name text and avatars as they
            // were from the previous render.
            if (currentBean.awesomeList != null && currentBean.awesomeList.size > 0) {
                val sbLikeList = currentBean.awesomeList
                val userNameClickable = this.userNameClickable(sbLikeList)
                // Appends the total to the clickable name list; the total comes from awesomeCount,
                // not from the list size.
                userNameClickable.append(String.format(" 共%d人点赞", currentBean.awesomeCount))
                raiseInfoView!!.text = userNameClickable
                likeNumText!!.text = java.lang.String.valueOf(currentBean.awesomeCount)

                raiseList.clear()
                raiseList.addAll(currentBean.awesomeList)
                raiseRecycler!!.adapter?.notifyDataSetChanged()
            }

        } else {
            likeNumText!!.visibility = View.GONE
            raiseLayout!!.visibility = View.GONE
        }

    }

    /**
     * Joins the liker names with commas, and each name is a bold clickable span in the title bar
     * colour. Example: "Li" and "Wang" give "Li,Wang", with spans at 0..2 and 3..7 and the comma
     * at 2.
     */
    private fun userNameClickable(`as`: List<MessageRaiseBean>): SpannableStringBuilder {

        val clickSpan = SpannableStringBuilder()
        var i = 0
        val size = `as`.size
        while (i < size) {
            val b = `as`[i]
            // A local class is declared inside the loop, so each span captures its own liker b.
            class CallBack : ClickableSpan() {
                override fun onClick(widget: View) {
                    //点击回调加监听跳转
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    openUserProfile(widget.context, b.id, b.name)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    ds.color = XiaohuiUtil.getMInstance().xiaohui.getTitleBarColor(this@NoticeDetailActivityRevision)
                    ds.isUnderlineText = false
                }
            }

            val spanPan = CallBack()
            val length = Math.max(clickSpan.length, 0)
            // The span start is taken before appending, so it begins exactly at the new name.
            clickSpan.append(b.name)
            clickSpan.setSpan(
                    spanPan, length,
                    length + b.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (i != `as`.size - 1) {
                clickSpan.append(",")             //点连接符  ,
            }
            i++
        }
        return clickSpan
    }

    /**
     * Links in the post body open through the in-app web view route instead of an external
     * browser.
     */
    private fun openH5Url(view: View, url: String) {
        ARouter.getInstance().build("/h5/webview").withString("url", url).navigation()
    }

    private fun renderFileType(currentBean: MainMessageBean) {
        // Each branch makes one attachment view visible and hides the others. Type 0 has no
        // attachment, 1 images, 2 video, 3 file, 4 shared link, 5 priced item, 6 contact card.
        when (currentBean.fileType) {
            0 -> {
                fileRecycler!!.visibility = View.GONE
                fileContainer!!.visibility = View.GONE
                videoContainer!!.visibility = View.GONE
                shareVideoLayout!!.visibility = View.GONE
                raiseInfoLayout!!.visibility = View.GONE


            }
            1 ->
                run {
                    fileRecycler!!.visibility = View.VISIBLE
                    videoContainer!!.visibility = View.GONE
                    shareVideoLayout!!.visibility = View.GONE
                    fileContainer!!.visibility = View.GONE
                    raiseInfoLayout!!.visibility = View.GONE
                    // Images use a three-column grid. Nested scrolling is off, so the outer
                    // NestedScrollView does all the scrolling.
                    fileRecycler!!.layoutManager = GridLayoutManager(this, 3)
                    fileRecycler!!.isNestedScrollingEnabled = false
                    // The adapter is created on the first render. Later renders reuse it through
                    // replace with the new paths and bean.
                    if (photoAdapter == null) {
                        photoAdapter = PhotoDisplayAdapterRevision(this, filePaths, currentBean, PresetFileStatusListener1(currentBean,this))
                        fileRecycler!!.adapter = photoAdapter
                    } else {
                        photoAdapter!!.replace(filePaths, currentBean, PresetFileStatusListener2(currentBean,this))
                    }
                }
            2 -> {
                videoContainer!!.visibility = View.VISIBLE
                fileRecycler!!.visibility = View.GONE
                fileContainer!!.visibility = View.GONE
                shareVideoLayout!!.visibility = View.GONE
                raiseInfoLayout!!.visibility = View.GONE
                videoThumb!!.setImageResource(R.drawable.shape_photo_holder)
                // The first path, prefixed with the base URL, is loaded as the video thumbnail.
                // The placeholder shows while it loads or when there are no paths.
                if (filePaths != null && filePaths!!.isNotEmpty()) {
                    val thumbUrl = HttpConstants.BASE_URL + filePaths!![0]
                    Glide.with(videoThumb!!).load(thumbUrl).apply(glideOptions!!).into(videoThumb!!)
                }
            }
            3 -> {
                fileContainer!!.visibility = View.VISIBLE
                fileRecycler!!.visibility = View.GONE
                videoContainer!!.visibility = View.GONE
                shareVideoLayout!!.visibility = View.GONE
                raiseInfoLayout!!.visibility = View.GONE
                if (filePaths != null && filePaths!!.size > 0) {
                    Glide.with(this).load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(), HttpConstants.BASE_URL + filePaths!![0])).into(fileIcon!!)
                    // The file name is the last path segment. Example: "upload/a/b.pdf" shows
                    // "b.pdf".
                    val paths = filePaths!![0].split(Regex("/")).toTypedArray()
                    val name = paths[paths.size - 1]
                    fileNameView!!.text = name
                }
            }
            4 -> {
                shareVideoLayout!!.visibility = View.VISIBLE
                fileRecycler!!.visibility = View.GONE
                fileContainer!!.visibility = View.GONE
                videoContainer!!.visibility = View.GONE
                raiseInfoLayout!!.visibility = View.GONE
                Glide.with(this).load(currentBean.spaceIconPath).into(shareVideoIcon!!)
                shareVideoDesc!!.text = currentBean.spaceTitle

                shareVideoLayout!!.setOnClickListener(PresetFileStatusListener3(currentBean))
            }
            5->{
                raiseInfoLayout!!.visibility=View.VISIBLE
                shareVideoLayout!!.visibility = View.GONE
                fileRecycler!!.visibility = View.GONE
                fileContainer!!.visibility = View.GONE
                videoContainer!!.visibility = View.GONE
                Glide.with(raiseThumb!!).load(currentBean.spaceIconPath).into(raiseThumb!!)
                raiseInfoText!!.text=currentBean.spaceTitle
                val df = DecimalFormat("0.00")
                // Always shows two decimals. Example: 12.5 shows as "¥12.50".
                raisePriceText!!.text=String.format("¥%s", df.format(currentBean.price))
                raiseInfoLayout!!.setOnClickListener(PresetFileStatusListener4(currentBean))

            }
            6->{
                raiseInfoLayout!!.visibility=View.GONE
                shareVideoLayout!!.visibility = View.GONE
                fileRecycler!!.visibility = View.GONE
                fileContainer!!.visibility = View.GONE
                videoContainer!!.visibility = View.GONE
                cardInfoLayout!!.visibility=View.VISIBLE
                try {
                    var shareInfo=currentBean.shareInfo
                    // All five keys are read before any view is updated, so a missing key throws
                    // JSONException before the card is partly filled.
                    if (!TextUtils.isEmpty(shareInfo)){
                        val jsonObject =JSONObject(shareInfo)
                        val title=jsonObject.getString("department")
                        val name=jsonObject.getString("name")
                        val company=jsonObject.getString("company")
                        val logo=jsonObject.getString("avatarUrl")
                        val url=jsonObject.getString("shareUrl")
                        cardName!!.text=name
                        cardCompany!!.text=company
                        cardTitle!!.text=title
                        Glide.with(cardHead!!).load(logo).into(cardHead!!)
                        cardInfoLayout!!.setOnClickListener(PresetFileStatusListener5(url))
                    }

                }catch (e: JSONException){

                }
            }
        }
    }

    private fun renderAccessMode(currentBean: MainMessageBean) {
        val accessMode = currentBean.accessMode
        // Only the post's creator sees the visibility label. Mode 1 and mode 2 each have their own
        // text, and any other mode leaves the container as it was.
        when (accessMode) {
            0 -> seeContainer!!.visibility = View.GONE
            1 -> {
                if (currentBean.creatorId == selfImUserId) {
                    seeContainer!!.visibility = View.VISIBLE
                    visibleText!!.text = "部分可见"
                } else {
                    seeContainer!!.visibility = View.GONE
                }
            }
            2 -> {

                if (currentBean.creatorId == selfImUserId) {
                    seeContainer!!.visibility = View.VISIBLE
                    visibleText!!.text = "不给谁看"
                } else {
                    seeContainer!!.visibility = View.GONE
                }
            }
        }
    }
    private fun shareToWeChat(
            scene: Int,
            title: String,
            description: String,
            imageURI: String,
            webpageUrl: String
    ) {
        // Registers the app with WeChat before sending. The message is a webpage object with the
        // share URL, title and description.
        val api =
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.registerApp("YOUR_WECHAT_APP_ID")
        // 初始化一个 WXWebpageObject, 填写 url
        val webpage =
            WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        val msg =
            WXMediaMessage(webpage)
        msg.title = title
        msg.description = description

        var thumb: Bitmap? = null

        // 压缩图片到合适的 Bitmap, 压缩失败就使用默认的图片
        if (!zenmeto.cn.xiaohui.utils.StringUtils.isBlank(imageURI)) {
            var bitmap: Bitmap? = null
            try {
                bitmap =
                    BitmapFactory.decodeStream(
                        URL(
                            imageURI
                        ).openStream()
                    )
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (bitmap != null) {
                try {
                    thumb = Bitmap.createScaledBitmap(
                        bitmap,
                        120,
                        120,
                        true
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                bitmap.recycle()
            }
        }

        // If no image was given or the download failed, the bundled share icon is used, flattened
        // onto white by changeColor.
        if (thumb == null) {
            val bitmap =
                BitmapFactory.decodeResource(resources, R.drawable.icon_notice_board_share)
            thumb =
                    changeColor(
                        bitmap
                    )
        }

        msg.setThumbImage(thumb)

        val req =
            SendMessageToWX.Req()
        // The timestamp gives each request a distinct transaction value. Any scene other than
        // session is sent as timeline.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene =
            if (scene == SendMessageToWX.Req.WXSceneSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

        LogUtils.v("NoticeShare", "shareToOtherApp: ok$title:$description:$webpageUrl")

        api.sendReq(req)
    }
    private fun bindListeners(d: MainMessageBean) {
        fileContainer!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                // Opens the preview route for the first attachment, with the base URL added.
                if (filePaths != null && filePaths!!.size > 0) {
                    ARouter.getInstance().build("/noticeboard/NoticeFilePreviewActivity")
                            .withString("filePath", HttpConstants.BASE_URL + filePaths!![0])
                            .navigation()
                }
            }
        })

        playVideoIcon!!.setOnClickListener(InitListenerClick2(d,this))

        headImage!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                if (!FastClickUtil.isFastClick()) {
                    return
                }
                openUserProfile(v.context, d.creatorId, d.userName)
            }
        })
        likeLayout!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                if (!FastClickUtil.isFastClick()) {
                    return
                }
                // The icon's selected state, set by renderLikes, decides whether the tap likes or
                // unlikes the post.
                if (likeIcon!!.isSelected) {
                    mPresenter!!.unCollectMessage(d.getId(), 0)
                } else {
                    mPresenter!!.collectMessage(d.getId(), 0)
                }
            }
        })
        deleteIcon!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                if (!FastClickUtil.isFastClick()) {
                    return
                }
                showDeleteDialog(d.getId())
            }
        })
        seeContainer!!.setOnClickListener(InitListenerClick6(d))
        moreButton!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                showExtraMenu(v, d)
            }
        })
        contentText!!.setOnLongClickListener(View.OnLongClickListener { view->
            val popUtil = MsgLongclickPopUtil(view.context)
            popUtil.setVisible(R.id.copy,true);
            popUtil.setVisible(R.id.deleteOneMsg,false);
            popUtil.setVisible(R.id.withdraw,false);
            popUtil.setVisible(R.id.forwardingOneMsg,false);
            popUtil.setVisible(R.id.tv_addTodo,true)

            popUtil.setOnMenuItemClickListener { v->
                when(v.id){
                    R.id.copy->{
                        CommonUtils.copy(v.context, d.content)
                        ToastUtil.getInstance().showToast("复制成功")
                    }
                    R.id.tv_addTodo->{
                        RouterInterfaceHelp.getInstance().getiUpcomingPops().showAddPop(this,view,d.content)
                    }
                }
            }
            popUtil.show(view)
            false
        })
    }
    /**
     * Passed to the image adapter on its first creation. Each tapped image path opens the file
     * preview, unless the activity is gone; only a weak reference to it is kept.
     */
    private class PresetFileStatusListener1 internal constructor(private val d: MainMessageBean,activity: NoticeDetailActivityRevision) : PhotoDisplayAdapterRevision.UpdateFileStatusCallBack() {
        internal var wReference: WeakReference<NoticeDetailActivityRevision>

        init {
            wReference = WeakReference(activity)
        }
        override fun getFileStatusInterface(): PhotoDisplayAdapterRevision.GetFileStatusInterface {
            return PhotoDisplayAdapterRevision.GetFileStatusInterface {  }
        }

        override fun updateFileStatus(path: String, index: Int) {
            if (wReference.get()==null){
                return
            }
            ARouter.getInstance().build("/noticeboard/NoticeFilePreviewActivity")
                    .withString("filePath", path)
                    .navigation()
        }
    }

    /**
     * Used when the adapter is reused through replace. Its behaviour matches
     * PresetFileStatusListener1.
     */
    private class PresetFileStatusListener2 internal constructor(private val d: MainMessageBean,activity: NoticeDetailActivityRevision) : PhotoDisplayAdapterRevision.UpdateFileStatusCallBack() {
        internal var wReference: WeakReference<NoticeDetailActivityRevision>

        init {
            wReference = WeakReference(activity)
        }
        override fun getFileStatusInterface(): PhotoDisplayAdapterRevision.GetFileStatusInterface {
            return PhotoDisplayAdapterRevision.GetFileStatusInterface {  }
        }

        override fun updateFileStatus(path: String, index: Int) {
            if (wReference.get()==null){
                return
            }
            ARouter.getInstance().build("/noticeboard/NoticeFilePreviewActivity")
                    .withString("filePath", path)
                    .navigation()
        }
    }
    /**
     * Opens the shared space URL in the in-app web view for link attachments (type 4).
     */
    private class PresetFileStatusListener3(private val currentBean: MainMessageBean) : View.OnClickListener {

        override fun onClick(v: View) {
            ARouter.getInstance().build("/h5/webview").withString("url", currentBean.spaceUrl).navigation()
        }
    }
    /**
     * Opens the shared space URL in the in-app web view for priced item attachments (type 5).
     */
    private class PresetFileStatusListener4(private val currentBean: MainMessageBean) : View.OnClickListener {

        override fun onClick(v: View) {
            ARouter.getInstance().build("/h5/webview").withString("url", currentBean.spaceUrl).navigation()
        }
    }
    /**
     * Opens the contact card's share URL taken from the post's JSON.
     */
    private class PresetFileStatusListener5
    internal constructor(private val url: String) : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                ARouter.getInstance().build("/h5/webview").withString("url",url).navigation()
            }

        }

    /**
     * Opens the video's first path, with the base URL added, in the file preview. It is skipped if
     * the activity has been collected.
     */
    private class InitListenerClick2 internal constructor( private val d: MainMessageBean,activity: NoticeDetailActivityRevision) : NoDoubleClickListener() {
        internal var activityReference: WeakReference<NoticeDetailActivityRevision>

        init {
            activityReference = WeakReference(activity)
        }
        override fun noDoubleClick(v: View) {
            if (activityReference.get()==null){
                return
            }
            val filePaths=d.filePath
            if (filePaths != null && filePaths.isNotEmpty()) {
                ARouter.getInstance().build("/noticeboard/NoticeFilePreviewActivity")
                        .withString("filePath", HttpConstants.BASE_URL + filePaths[0])
                        .navigation()
            }
        }
    }

    private class InitListenerClick6 internal constructor(private val d: MainMessageBean) : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {
        }
    }

    /**
     * Its click does nothing; it only removes the underline from the content of a plain comment.
     */
    private class ColorPanSpan2
    internal constructor(private val nickName: String, private val activity: NoticeDetailActivityRevision, private val b: NoticeMessageBean) : ClickableSpan() {

        override fun onClick(v: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * The trailing tap target of reply comments. For the current user's own comments it shows the
     * delete dialog, otherwise the reply input.
     */
    private class ColorPanSpan3
    internal constructor(private val b: NoticeMessageBean, private val activity: NoticeDetailActivityRevision) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (activity.selfImUserId == b.userId) {
                activity.showCommentDeleteDialog(b, widget)
            } else {
                activity.showInputDialog(b, widget)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Opens the parent comment author's profile and draws its range in normal weight without
     * underline.
     */
    private class ColorPanSpan5
    internal constructor(private val nickName: String, private val activity: NoticeDetailActivityRevision, private val b: NoticeMessageBean) : ClickableSpan() {
        override fun onClick(widget: View) {
            //点击回调加监听跳转
            if (!FastClickUtil.isFastClick()) {
                return
            }
            activity.openUserProfile(widget.context, b.parentId, b.parentName)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            ds.isUnderlineText = false
        }

    }

    companion object {
        /**
         * Request code used only by the mention picker and checked in onActivityResult.
         */
        private const val REQUEST_CODE = 24

        /**
         * Composites every pixel over white and returns an opaque RGB_565 copy. A null input
         * returns null.
         */
        fun changeColor(bitmap: Bitmap?): Bitmap? {
            if (bitmap == null) {
                return null
            }
            val width = bitmap.width
            val height = bitmap.height
            // Pixels are written row by row, matching the layout that createBitmap expects for the
            // int array.
            val pixs = IntArray(width * height)
            var pos = 0
            for (h in 0 until height) {
                for (w in 0 until width) {
                    val oldColor = bitmap.getPixel(w, h)
                    val newColor = toLightColor(oldColor) //改变颜色亮度处理
                    pixs[pos] = newColor
                    pos++

                }
            }
            return Bitmap.createBitmap(pixs, width, height, Bitmap.Config.RGB_565)
        }

        private fun toLightColor(color: Int): Int {
            val alpha = Color.alpha(color)
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.rgb(blendChannel(red, alpha), blendChannel(green, alpha), blendChannel(blue, alpha))
        }

        /**
         * Standard alpha blend onto white: src·a/255 + (255 − a). Example: channel 0 with alpha
         * 128 gives 0 + 127 = 127. Alpha 0 always gives 255, and alpha 255 keeps the channel
         * unchanged.
         */
        private fun blendChannel(src: Int, alpha: Int): Int {
            return Math.min(src * alpha / 255 + 255 - alpha, 255)
        }
    }


}
