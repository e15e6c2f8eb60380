/*
 * Binds a list of notice-board posts to RecyclerView rows: each row shows the author, HTML-parsed
 * text that can fold to three lines, one attachment kind chosen by fileType, a visibility label, a
 * like list and a block of comments that is rebuilt on every bind. The adapter holds the post list
 * by reference, and like/unlike results change those beans in place before one row is redrawn.
 * Taps become clickable spans or view listeners that open an ARouter route, open a user profile,
 * show a dialog or popup, or report an action code to the IOnItemClick listener. When the list is
 * empty the adapter reports one placeholder row, and isDataInit controls whether it is visible.
 * Binding position 0 stores the first post's id in SharedPreferences, and the id stored there
 * before that decides which later row shows the note view.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog

import io.reactivex.disposables.CompositeDisposable

import java.net.URISyntaxException
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedList

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.adapter.AbstractDiffBaseAdapter
import zenmeto.cn.xiaohui.cof.adapter.PhotoDisplayAdapterRevision
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.MessageRaiseBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.constants.HttpConstants
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.CustomClickUrlSpan
import zenmeto.cn.xiaohui.cof.util.FastClickUtil
import zenmeto.cn.xiaohui.cof.util.ImageUtil
import zenmeto.cn.xiaohui.cof.util.LinkMovementClickMethod
import zenmeto.cn.xiaohui.cof.util.RoundRectangleImageUtils
import zenmeto.cn.xiaohui.cof.util.TimeUtils
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.cof.widget.CenterVerticalImageSpan
import zenmeto.cn.xiaohui.im.ChatUserService
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity
import zenmeto.cn.xiaohui.main.widget.NoticeBoardExtraPopupWindow
import zenmeto.cn.xiaohui.noticeboard.view.AutoGetLinesSplitTextView
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.JavaReflectionUtils
import zenmeto.cn.xiaohui.user.TemplateService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.GlideOptions
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.com.xhbizlib.MsgLongclickPopUtil
import zenmeto.com.xhbizlib.router.RouterInterfaceHelp
import zenmeto.com.xhbizlib.utils.SPUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Fills the diff base adapter's dataPos-based hooks for count, view type, holder creation and
 * binding. All row binding happens in the inner ViewHolder, which reads and writes this adapter's
 * shared state: expandedIds, lastNoticeId and fromHome.
 */
class NoticeBoardListAdapterRevision : AbstractDiffBaseAdapter<NoticeBoardListAdapterRevision.ViewHolder> {
    /**
     * Used for inflation, dialogs, Glide and SharedPreferences; the file-preview confirmation
     * additionally needs it to be a FragmentActivity.
     */
    private val context: Activity
    /**
     * When true, rows compare their id with lastNoticeId to show the note view. The first matching
     * row sets it to false, and from then on every bind hides that note.
     */
    var fromHome: Boolean = false
    /**
     * Receives action codes from rows: onItemClick with 4 (visibility label) and 5 (video play
     * button), and onCommentItemClick with 1 (comment body tap) and 2 (confirmed delete). It is
     * also handed to the photo adapter and to the extra popup.
     */
    lateinit var listener: IOnItemClick<MainMessageBean>
    /**
     * Held by reference and not copied. doLikeSuccess and doUnLikeSuccess change its beans in
     * place, and a null or empty list makes the adapter show a single placeholder row.
     */
    private val dataList: List<MainMessageBean>?
    private var lastNoticeId: String? = null
    /**
     * Only affects the empty placeholder row: false keeps it INVISIBLE and true shows it. It is
     * set through isDataInit.
     */
    private var dataInit = false

    /**
     * Returned by getDataItemViewType and checked in myOnCreateViewHolder to choose between the
     * post layout and the empty layout.
     */
    private val itemViewType = 1
    private val emptyViewType = 2

    private val disposables = CompositeDisposable()
    /**
     * Ids of posts whose text the user expanded. They are kept on the adapter rather than the
     * holder, so the expanded state survives view recycling.
     */
    private val expandedIds: MutableList<String?> = ArrayList()

    val mContext: Activity
        get() = context

    /**
     * Stores the list reference and the listener. Because the list is not copied, later changes
     * the caller makes to the same list appear once the adapter is notified.
     */
    constructor(context: Activity, data: List<MainMessageBean>, fromHome: Boolean, listener: IOnItemClick<MainMessageBean>) {
        this.context = context
        dataList = data
        this.fromHome = fromHome
        this.listener = listener
    }

    /**
     * Joins liker names into one text, with each name a bold clickable span that opens that user's
     * profile. Names are separated by a comma and two spaces, with no separator after the last.
     * Example: names A and Bo give "A,  Bo", with spans over 0–1 and 4–6.
     */
    private fun buildAwesomeNames(list: List<MessageRaiseBean>): SpannableStringBuilder {
        var ss = SpannableStringBuilder()
        for (i in list.indices) {
            val b = list[i]
            // Overriding updateDrawState without calling super drops ClickableSpan's default link
            // color and underline, so the name is only drawn bold.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // The click goes through only when FastClickUtil.isFastClick() returns true;
                    // otherwise it is ignored. The same guard appears on the other profile and
                    // body clicks.
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    openUserProfile(view.context, b.id, b.name)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }
            // Each span starts at the builder's current length, so it covers exactly its own name
            // and the separators stay unclickable.
            val spanStart = Math.max(ss.length, 0)
            ss.append(b.name)
            ss.setSpan(clickableSpan, spanStart, b.name.length + spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (i != list.size - 1) {
                ss.append(",  ")
            }
        }
        return ss
    }

    /**
     * Builds one comment line as a Spannable with coloring, an optional trailing delete icon and
     * separate click regions for the author, the replied-to user, the body and the icon. The plain
     * form is "name: content"; when parentName is non-empty the reply form is "name, two-character
     * reply marker, parent: content". Both forms end with three spaces. All span offsets are
     * computed from string lengths, so any change to either template must update every range.
     */
    private fun buildCommentText(itemView: View, b: MainMessageBean, c: NoticeMessageBean, setingPos: Int): Spannable {
        val userName = c.userName
        val content = c.content
        val coverName = c.parentName
        // The icon span replaces the last of the three trailing spaces. Its drawable bounds are
        // set to its intrinsic size so it renders at natural size.
        val span = CenterVerticalImageSpan(context, R.drawable.ic_delete_comment, DynamicDrawableSpan.ALIGN_BASELINE)
        span.drawable.setBounds(0, 0, span.drawable.getIntrinsicWidth(), span.drawable.getIntrinsicHeight())
        return if (TextUtils.isEmpty(coverName)) {
            // Example: userName "Ann" and content "hi" give "Ann: hi   " of length 10. Coloring
            // covers 0–4 ("Ann:"), the profile click 0–3, the body click 5–7, and the icon and
            // delete click 9–10.
            val sb = Spannable.Factory.getInstance().newSpannable("$userName: $content   ")
            if (!TextUtils.isEmpty(userName)) {
                // The icon is drawn only when the comment's userId equals the id obtained through
                // XiaohuiUtil. The delete click region at the end is always attached, but its
                // handler repeats this check.
                if (c.userId == XiaohuiUtil.getMInstance().getXiaohui().getXiaohui()) {
                    sb.setSpan(span, sb.length - 1, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                sb.setSpan(ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), 0, userName.length+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // the trailing delete icon
            sb.setSpan(object : ClickableSpan() {
                // Tapping the last character opens the delete dialog only for a matching id; this
                // handler has no fast-click guard.
                override fun onClick(widget: View) {
                    if (c.userId == XiaohuiUtil.getMInstance().getXiaohui().getXiaohui()) {
                        showDeleteCommentDialog(setingPos, b, c)
                    }
                }

                // An empty updateDrawState keeps the color from the ForegroundColorSpan and draws
                // no underline on any clickable region.
                override fun updateDrawState(ds: TextPaint) {}
            }, sb.length - 1, sb.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    openUserProfile(v.context, c.userId, c.userName)
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, 0, userName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // the comment body
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    // Action code 1 tells the listener that a comment body was tapped, passing the
                    // row position, the post and the comment.
                    listener.onCommentItemClick(widget, 1, setingPos, b, c)
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, userName.length + 2, userName.length + 2 + content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sb
        } else {
            // Example: userName "Ann", parentName "Bob", content "ok". The name, a space, the
            // two-character marker and another space put "Bob" at index 7, which is
            // userName.length + 4. Coloring covers 7–11 ("Bob:"), the parent click covers 7–10,
            // and the body click runs from 10 to the end, including ": " and the trailing spaces.
            val sb = Spannable.Factory.getInstance().newSpannable("$userName 回复 $coverName: $content   ")
            if (!TextUtils.isEmpty(userName)) {
                if (c.userId == XiaohuiUtil.getMInstance().getXiaohui().getXiaohui()) {
                    sb.setSpan(span, sb.length - 1, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                sb.setSpan(ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), 0, userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!TextUtils.isEmpty(coverName)) {
                    sb.setSpan(ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), userName.length + 4, userName.length + 4 + coverName.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // the trailing delete icon
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (c.userId == XiaohuiUtil.getMInstance().getXiaohui().getXiaohui()) {
                        showDeleteCommentDialog(setingPos, b, c)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, sb.length - 1, sb.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    openUserProfile(v.context, c.userId, c.userName)
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, 0, userName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    // Opens the replied-to user's profile using parentId and parentName.
                    openUserProfile(v.context, c.parentId, c.parentName)
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, userName.length + 4, userName.length + 4 + coverName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // the comment body
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!FastClickUtil.isFastClick()) {
                        return
                    }
                    listener.onCommentItemClick(widget, 1, setingPos, b, c)
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, userName.length + 4 + coverName.length, sb.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sb
        }
    }

    /**
     * Holds references to every view of the post layout and binds one post through setView. It is
     * an inner class so it can read adapter state and call private helpers such as
     * buildCommentText and openUserProfile.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivHead = itemView.findViewById<ImageView>(R.id.iv_head)
        var tvNick = itemView.findViewById<TextView>(R.id.tv_nick)
        var tvContent = itemView.findViewById<AutoGetLinesSplitTextView>(R.id.tv_content)
        var tvShowAllContent = itemView.findViewById<TextView>(R.id.tvShowAllContent)
        var tvTimeGone = itemView.findViewById<TextView>(R.id.tv_time_gone)
        var llCommentList = itemView.findViewById<LinearLayout>(R.id.ll_comments)
        var recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        /**
         * Created on this holder's first image bind and reused afterwards through replace, so a
         * recycled row does not allocate a new adapter.
         */
        private var photoAdapter: PhotoDisplayAdapterRevision? = null
        /**
         * Share block shown for fileType 4.
         */
        var llShareContent = itemView.findViewById<LinearLayout>(R.id.ll_share_video)
        var ivShareIcon = itemView.findViewById<ImageView>(R.id.iv_share_video)
        var tvShareDes = itemView.findViewById<TextView>(R.id.tv_share_video_des)
        var tvViewNote = itemView.findViewById<TextView>(R.id.tv_view_note)
        var tvSee = itemView.findViewById<TextView>(R.id.tv_visible)
        /**
         * Visibility-label container; it is also the tap target that reports action code 4.
         */
        private val seeContainer: RelativeLayout = itemView.findViewById(R.id.rl_see_container)
        private val videoContainer: RelativeLayout = itemView.findViewById(R.id.rl_video_container)
        private val fileContainer: RelativeLayout = itemView.findViewById(R.id.rl_file_container)
        private val tvFileName = itemView.findViewById<TextView>(R.id.tv_file_name)
        private val ivPlayVideo = itemView.findViewById<ImageView>(R.id.iv_play_video)
        private val ivVideo = itemView.findViewById<ImageView>(R.id.iv_video)
        private val ivFileIcon = itemView.findViewById<ImageView>(R.id.iv_file_icon)
        /**
         * Block shown for fileType 5, with thumbnail, title and price.
         */
        private val raiseInfoLayout = itemView.findViewById<ConstraintLayout>(R.id.id_cl_raise_info)
        private val ivRaiseThumb = itemView.findViewById<ImageView>(R.id.id_iv_raise_thumb)
        private val tvRaiseInfo = itemView.findViewById<TextView>(R.id.id_tv_raise_info)
        private val tvRaisePrice = itemView.findViewById<TextView>(R.id.id_tv_raise_price)
        /**
         * Likes row; tvAwesomeList holds the clickable names.
         */
        private val raiseLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_raise)
        private val tvAwesomeList = itemView.findViewById<TextView>(R.id.tv_raise_info)
        var ivShowDetail = itemView.findViewById<ImageView>(R.id.iv_show_detail)
        var ivRaiseList = itemView.findViewById<ImageView>(R.id.iv_raise_list)

        // 分享名片
        var clCardInfo = itemView.findViewById<ConstraintLayout>(R.id.clCardInfo)
        var tvCardTitle = itemView.findViewById<TextView>(R.id.tvCardTitle)
        var tvCardName = itemView.findViewById<TextView>(R.id.tvCardName)
        var tvCardCompany = itemView.findViewById<TextView>(R.id.tvCardCompany)
        var ivCardHead = itemView.findViewById<ImageView>(R.id.ivCardHead)

        /**
         * Handles link clicks inside the post text by hand. On ACTION_UP it converts the touch
         * coordinates into a character offset and fires the first ClickableSpan at that offset.
         * Other actions and non-Spannable text return false, so default handling continues.
         */
        private fun onSpanTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            val widget = v as TextView
            val text = widget.text
            if (text is Spannable) {
                if (action == MotionEvent.ACTION_UP) {
                    var x = event.x.toInt()
                    var y = event.y.toInt()
                    // Padding is subtracted and scroll added so the coordinates are relative to
                    // the laid-out text, as Layout.getLineForVertical and getOffsetForHorizontal
                    // expect.
                    x -= widget.totalPaddingLeft
                    y -= widget.totalPaddingTop
                    x += widget.scrollX
                    y += widget.scrollY
                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    val link = text.getSpans(off, off, ClickableSpan::class.java)
                    if (link.isNotEmpty()) {
                        widget.cancelLongPress()
                        link[0].onClick(widget)
                        return true
                    }
                    return false
                }
            }
            return false
        }

        private fun onSpaceClick(bean: MainMessageBean, view: View?) {
            val spaceUrl = bean.spaceUrl
            var path = "/h5/webview"
            val cloudRegex = "(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*"
            val regex = Regex(cloudRegex)
            // Regex.matches requires the whole string to match, not just a substring.
            if (regex.matches(spaceUrl))
                path = "/cloudaccount/ZenmeToWebActivity"
            ARouter.getInstance().build(path)
                    .withString("url", spaceUrl)
                    .navigation()
        }

        /**
         * Works like onSpaceClick, except for shop praise-detail URLs that carry productId. For
         * those it first fetches extra link parameters asynchronously and appends them before
         * navigating; all other URLs navigate immediately.
         */
        private fun onPraiseClick(bean: MainMessageBean, view: View?) {
            val spaceUrl = bean.spaceUrl
            var path = "/h5/webview"
            val cloudRegex = "(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*"
            val regex = Regex(cloudRegex)
            if (regex.matches(spaceUrl))
                path = "/cloudaccount/ZenmeToWebActivity"

            val readContentRegex = "(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*"
            val praiseRegex = Regex(readContentRegex)
            if (praiseRegex.matches(spaceUrl)) {
                // Splitting on "?" always yields at least one part, so url[0] is the part before
                // the query, or the whole URL if there is no query.
                val url = spaceUrl.split(Regex("""\?"""))
                val nonce = url[0]
                if (!TextUtils.isEmpty(nonce)) {
                    // Navigation happens inside the success callback and the method returns right
                    // away. Nothing opens until the parameters arrive, and a failure only shows a
                    // toast.
                    TemplateService.getInstance()
                            .getLinkParam({
                                val keys = it.keys()
                                val kv = LinkedList<String>()
                                for (k in keys) {
                                    // The keys code and message are skipped, and every other key
                                    // becomes key=value. Example: keys code, a=1 and b=x yield
                                    // "a=1" and "b=x", which are joined with "&" and appended to
                                    // spaceUrl.
                                    if ("code" == k || "message" == k) continue
                                    kv.add("$k=${it.optString(k)}")
                                }
                                try {
                                    val arr = kv.toTypedArray()
                                    val urlWithParam = StringUtils.appendUri(spaceUrl, StringUtils.append("&", *arr))
                                    ARouter.getInstance()
                                            .build(path)
                                            .withString("url", urlWithParam)
                                            .navigation()
                                } catch (e: URISyntaxException) {
                                    // Thrown by StringUtils.appendUri when the combined URL cannot
                                    // be parsed; the user sees an invalid-URL toast instead.
                                    ToastUtils.showShort(R.string.shop_invalid_url)
                                }
                            }, { _, _ ->
                                ToastUtils.showShort(R.string.shop_invalid_url)
                            })
                }
                return
            }
            ARouter.getInstance()
                    .build(path)
                    .withString("url", spaceUrl)
                    .navigation()
        }

        // 名片点击事件
        private fun openShareUrl(url: String, v: View) {
            //打开h5页面
            var path = "/h5/webview"
            // Uses the same cloud-doc routing rule as onSpaceClick, applied to the card's
            // shareUrl.
            val cloudRegex = "(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*"
            val regex = Regex(cloudRegex)
            if (regex.matches(url))
                path = "/cloudaccount/ZenmeToWebActivity"
            ARouter.getInstance()
                    .build(path)
                    .withString("url", url)
                    .navigation()
        }

        /**
         * A long press on a comment shows the shared message popup with only copy enabled.
         * Returning true marks the long click as consumed.
         */
        private fun showCommentMenu(c: NoticeMessageBean, view: View): Boolean {
            val menu = MsgLongclickPopUtil(view.context)
            menu.setVisible(R.id.copy, true)
            menu.setVisible(R.id.deleteOneMsg, false)
            menu.setVisible(R.id.withdraw, false)
            menu.setVisible(R.id.forwardingOneMsg, false)
            menu.setVisible(R.id.tv_addTodo, false)
            menu.setOnMenuItemClickListener {
                copyComment(c, it)
            }
            menu.show(view)
            return true
        }

        /**
         * Copies the comment text only when the tapped menu view is the copy item, then shows a
         * toast.
         */
        private fun copyComment(c: NoticeMessageBean, v: View) {
            if (v.id == R.id.copy) {
                CommonUtils.copy(v.context, c.content)
                ToastUtil.getInstance().showToast("复制成功")
            }
        }

        /**
         * Called through the content view's listener with a number. Above 3, for a post not yet
         * expanded, the text folds to three lines and the show-all button appears; otherwise the
         * full text shows. Example: 5 folds, 3 does not. The click handler is reattached on every
         * call so it captures the current post id.
         */
        private fun bindCommentExpand(thisAdapter: NoticeBoardListAdapterRevision, noticeId: String?, holder: ViewHolder, pos: Int) {
            if (pos > 3 && !thisAdapter.expandedIds.contains(noticeId)) {
                holder.tvContent.maxLines = 3
                holder.tvShowAllContent.visibility = View.VISIBLE
            } else {
                holder.tvContent.maxLines = Int.MAX_VALUE
                holder.tvShowAllContent.visibility = View.GONE
            }
            holder.tvShowAllContent.setOnClickListener { view -> onExpandClick(holder, thisAdapter, noticeId, view) }
        }

        /**
         * The expansion is recorded in expandedIds so later binds of the same post skip folding.
         * requestLayout forces a re-measure with the new line limit.
         */
        private fun onExpandClick(holder: ViewHolder, thisAdapter: NoticeBoardListAdapterRevision, noticeId: String?, view: View) {
            holder.tvContent.maxLines = Int.MAX_VALUE
            holder.tvContent.requestLayout()
            thisAdapter.expandedIds.add(noticeId)
            holder.tvShowAllContent.visibility = View.GONE
        }

        /**
         * Opens the file-preview route for the first path, prefixed with BASE_URL. Nothing happens
         * if there is no path or if the Activity is not a FragmentActivity, which the confirmation
         * dialog needs.
         */
        private fun onFileClick(filePath: List<String>?, thisAdapter: NoticeBoardListAdapterRevision, bean: MainMessageBean, it: View?) {
            if (filePath != null && filePath.size > 0 && thisAdapter.mContext is FragmentActivity) {
                // checking if current network is mobile or wifi network
                if (!NetworkUtils.isWifiConnected()) {
                    val commonConfirmDialog = CommonConfirmDialog()
                    commonConfirmDialog.title = Cxt.getStr(R.string.notice_download_tip)
                    commonConfirmDialog.content = Cxt.getStr(R.string.notice_mobile_net)
                    commonConfirmDialog.negativeStr = Cxt.getStr(R.string.cancel)
                    commonConfirmDialog.positiveStr = Cxt.getStr(R.string.alert_btn_yes)
                    // The callback receives true for the positive button, and only then does the
                    // preview open. On Wi-Fi the preview opens without asking.
                    commonConfirmDialog.clickCallBack = {
                        if (it) {
                            ARouter.getInstance()
                                    .build("/noticeboard/NoticeFilePreviewActivity")
                                    .withString("source", bean.userName)
                                    .withString("createTime", bean.createTime)
                                    .withString("filePath", HttpConstants.BASE_URL + filePath[0])
                                    .navigation()
                        }
                    }
                    commonConfirmDialog.show((thisAdapter.mContext as FragmentActivity).supportFragmentManager, "mobileTrafficDialog")
                } else {
                    ARouter.getInstance()
                            .build("/noticeboard/NoticeFilePreviewActivity")
                            .withString("source", bean.userName)
                            .withString("createTime", bean.createTime)
                            .withString("filePath", HttpConstants.BASE_URL + filePath[0])
                            .navigation()
                }
            }
        }

        /**
         * Tap on the video play button; reports action code 5.
         */
        private fun onDetailClick(thisAdapter: NoticeBoardListAdapterRevision, setingPos: Int, bean: MainMessageBean, view: View?) {
            thisAdapter.listener.onItemClick(setingPos, 5, bean)
        }

        /**
         * Tapping the avatar opens the author's profile, except for posts of type 1, and only when
         * the fast-click check passes.
         */
        private fun onCreatorClick(bean: MainMessageBean, thisAdapter: NoticeBoardListAdapterRevision, v: View) {
            if (bean.type != 1) {
                if (!FastClickUtil.isFastClick()) {
                    return
                }
                thisAdapter.openUserProfile(v.context, bean.creatorId, bean.userName)
            }
        }

        /**
         * Bound to the visibility-label container; reports action code 4.
         */
        private fun onCommentClick(thisAdapter: NoticeBoardListAdapterRevision, setingPos: Int, bean: MainMessageBean, it: View?) {
            if (thisAdapter.listener != null) {
                if (!FastClickUtil.isFastClick()) {
                    return
                }
                thisAdapter.listener.onItemClick(setingPos, 4, bean)
            }
        }

        /**
         * Shows the extra-actions popup anchored at the tapped icon.
         */
        private fun onExtraClick(thisAdapter: NoticeBoardListAdapterRevision, setingPos: Int, bean: MainMessageBean, v: View) {
            thisAdapter.showExtraPopup(v, setingPos, bean)
        }

        private fun showMessageMenu(bean: MainMessageBean, thisAdapter: NoticeBoardListAdapterRevision, view: View): Boolean {
            val menu = MsgLongclickPopUtil(view.context)
            menu.setVisible(R.id.copy, true)
            menu.setVisible(R.id.deleteOneMsg, false)
            menu.setVisible(R.id.withdraw, false)
            menu.setVisible(R.id.forwardingOneMsg, false)
            menu.setVisible(R.id.tv_addTodo, true)
            menu.setOnMenuItemClickListener {
                if (it.id == R.id.copy) {
                    CommonUtils.copy(it.context, bean.content);
                    ToastUtil.getInstance().showToast("复制成功")
                } else if (it.id == R.id.tv_addTodo) {
                    RouterInterfaceHelp.getInstance().getiUpcomingPops().showAddPop(thisAdapter.mContext, view, bean.content);
                }
            }
            menu.show(view)
            return false
        }

        /**
         * Binds everything for one post. bean is forced non-null. Every listener is reassigned on
         * each call, because holders are recycled across posts and a listener must capture the
         * current bean and position.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun setView(setingPos: Int, bean: MainMessageBean?) {
            val thisAdapter = this@NoticeBoardListAdapterRevision

            // The show-all button and the visibility label use the title-bar color from
            // XiaohuiUtil.
            tvShowAllContent.setTextColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(thisAdapter.mContext))
            tvSee.setTextColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(thisAdapter.mContext))
            tvTimeGone.text = TimeUtils.getCreateData(bean!!.createTime)
            tvNick.text = bean.userName
            ivRaiseList.isSelected = bean.isAwesomeFlag

            // The content view reports a value through this listener, and bindCommentExpand
            // decides folding from it rather than from anything computed here.
            tvContent.setGetLinesListener { pos -> bindCommentExpand(thisAdapter, bean.id, this, pos) }
            // Touches go through onSpanTouch, so link taps are handled by hand while the view also
            // keeps a long-click listener.
            tvContent.setOnTouchListener { v, event -> onSpanTouch(v, event) }
            val content = bean.content
            // Newlines become <br/> and spaces become &nbsp; before HTML parsing, because
            // Html.fromHtml otherwise collapses line breaks and runs of whitespace.
            val dst = content
                    .replace("\n", "<br/>")
                    .replace(" ", "&nbsp;")
            thisAdapter.setRichText(tvContent, dst)


            // 头像
            GlideApp.with(ivHead)
                    .load(bean.imageUrl)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .apply(ImageUtil.getGlideCirCleCrop())
                    .into(ivHead)

            val filePath = bean.filePath
            // Values 0–6 each show at most one attachment container and hide the rest. Any other
            // value leaves visibility as this holder had it from its previous bind.
            when (bean.fileType) {
                // 无附件只有文字
                0 -> {
                    recyclerView.visibility = View.GONE
                    fileContainer.visibility = View.GONE
                    videoContainer.visibility = View.GONE
                    llShareContent.visibility = View.GONE
                    raiseInfoLayout.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                }
                // 单个图片/多个图片
                1 -> {
                    recyclerView.visibility = View.VISIBLE
                    videoContainer.visibility = View.GONE
                    llShareContent.visibility = View.GONE
                    fileContainer.visibility = View.GONE
                    raiseInfoLayout.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    //图片
                    recyclerView.layoutManager = GridLayoutManager(thisAdapter.mContext, 3)
                    recyclerView.isNestedScrollingEnabled = false
                    if (photoAdapter == null) {
                        photoAdapter = PhotoDisplayAdapterRevision(thisAdapter.mContext, filePath, bean, thisAdapter.listener)
                        recyclerView.adapter = photoAdapter
                    } else {
                        photoAdapter!!.replace(filePath, bean, thisAdapter.listener)
                    }
                }
                // 单个视频
                2 -> {
                    videoContainer.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    fileContainer.visibility = View.GONE
                    llShareContent.visibility = View.GONE
                    raiseInfoLayout.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    // Resetting to the placeholder first keeps a recycled holder from showing the
                    // previous post's frame while Glide loads. Glide then loads the video URL
                    // using the adapter's shared options.
                    ivVideo.setImageResource(R.drawable.shape_photo_holder)
                    if (filePath != null && filePath.size > 0) {
                        val videoPath = HttpConstants.BASE_URL + filePath[0]
                        Glide.with(ivVideo)
                                .load(videoPath)
                                .apply(thisAdapter.glideOptions!!)
                                .into(ivVideo)
                    }
                }
                // 单个文件
                3 -> {
                    fileContainer.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    videoContainer.visibility = View.GONE
                    llShareContent.visibility = View.GONE
                    raiseInfoLayout.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    if (filePath != null && filePath.size > 0) {
                        // The icon is chosen from the file's full URL and the current skin, and
                        // the displayed name is the last path segment. Example: "up/a/report.pdf"
                        // shows "report.pdf".
                        Glide.with(thisAdapter.mContext)
                                .load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(), HttpConstants.BASE_URL + filePath[0]))
                                .into(ivFileIcon)
                        val pathParts = filePath[0].split(Regex("/")).toTypedArray()
                        tvFileName.text = pathParts[pathParts.size - 1]
                    }
                }
                // 分享视频
                4 -> {
                    llShareContent.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    fileContainer.visibility = View.GONE
                    videoContainer.visibility = View.GONE
                    raiseInfoLayout.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    Glide.with(thisAdapter.mContext)
                            .load(bean.spaceIconPath)
                            .into(ivShareIcon)
                    tvShareDes.text = bean.spaceTitle

                    // Tapping the share block opens the space URL using onSpaceClick's routing.
                    llShareContent.setOnClickListener { view -> onSpaceClick(bean, view) }
                }
                // 众筹信息
                5 -> {
                    raiseInfoLayout.visibility = View.VISIBLE
                    llShareContent.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                    fileContainer.visibility = View.GONE
                    videoContainer.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    Glide.with(ivRaiseThumb)
                            .load(bean.spaceIconPath)
                            .into(ivRaiseThumb)
                    tvRaiseInfo.text = bean.spaceTitle
                    // Formats the price with two decimals after a yuan sign; for example, 12.5
                    // becomes "¥12.50".
                    tvRaisePrice.text = String.format("¥%s", DecimalFormat("0.00").format(bean.price))
                    raiseInfoLayout.setOnClickListener { v -> onPraiseClick(bean, v) }
                }
                6 -> {
                    raiseInfoLayout.visibility = View.GONE
                    llShareContent.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                    fileContainer.visibility = View.GONE
                    videoContainer.visibility = View.GONE
                    clCardInfo.visibility = View.VISIBLE
                    // The card data is a JSON string. Each getString throws JSONException on a
                    // missing key, which hides the whole card. An empty string leaves the card
                    // visible with whatever texts and listener it already had.
                    try {
                        val shareInfo = bean.shareInfo
                        if (!TextUtils.isEmpty(shareInfo)) {
                            val jsonObject = JSONObject(shareInfo)
                            val department = jsonObject.getString("department")
                            val name = jsonObject.getString("name")
                            val company = jsonObject.getString("company")
                            val avatarUrl = jsonObject.getString("avatarUrl")
                            val shareUrl = jsonObject.getString("shareUrl")
                            tvCardName.text = name
                            tvCardCompany.text = company
                            tvCardTitle.text = department
                            Glide.with(ivCardHead)
                                    .load(avatarUrl)
                                    .apply(RoundRectangleImageUtils.getGlideRoundedOptions(10))
                                    .into(ivCardHead)
                            clCardInfo.setOnClickListener { view -> openShareUrl(shareUrl, view) }
                        }
                    } catch (e: JSONException) {
                        clCardInfo.visibility = View.GONE
                    }
                }
            }
            // Access modes 1 and 2 show their label only when the creatorId equals the id obtained
            // through XiaohuiUtil. Mode 0 always hides the label, and other values leave it
            // unchanged.
            when (bean.accessMode) {
                0 -> seeContainer.visibility = View.GONE
                1 -> if (XiaohuiUtil.getMInstance().getXiaohui().getXiaohui() == bean.creatorId) {
                    seeContainer.visibility = View.VISIBLE
                    tvSee.text = "部分可见"
                } else {
                    seeContainer.visibility = View.GONE
                }
                2 -> if (XiaohuiUtil.getMInstance().getXiaohui().getXiaohui() == bean.creatorId) {
                    seeContainer.visibility = View.VISIBLE
                    tvSee.text = "不给谁看"
                } else {
                    seeContainer.visibility = View.GONE
                }
            }


            if (bean.comment.size == 0) {
                llCommentList.visibility = View.GONE
            } else {
                llCommentList.visibility = View.VISIBLE
            }
            // Comment views are rebuilt from scratch on every bind, and removeAllViews drops the
            // previous post's lines first.
            llCommentList.removeAllViews()
            for (i in bean.comment.indices) {
                // The view is inflated without a parent, so the root layout params in item_comment
                // are not applied.
                val commentView = LayoutInflater.from(thisAdapter.mContext).inflate(R.layout.item_comment, null, false)
                val tvComment = commentView.findViewById<TextView>(R.id.tv_comment)
                val c = bean.comment[i] as NoticeMessageBean
                tvComment.text = thisAdapter.buildCommentText(this.itemView, bean, c, setingPos)
                // Needed so the ClickableSpans from buildCommentText receive taps.
                tvComment.movementMethod = LinkMovementClickMethod.getInstance()
                tvComment.setOnLongClickListener { tv -> showCommentMenu(c, tv) }
                llCommentList.addView(commentView)
            }

            //点赞是否显示
            if (bean.awesomeCount > 0) {
                // The likes row is shown whenever the count is positive. The names text is only
                // rebuilt when awesomeList has entries, so a positive count with an empty list
                // keeps the previous text. Example: likers A and B with a count of 5 give "A,  B"
                // followed by the count sentence for 5.
                raiseLayout.visibility = View.VISIBLE
                tvAwesomeList.movementMethod = LinkMovementClickMethod.getInstance()
                if (bean.awesomeList != null && bean.awesomeList.size > 0) {
                    val awesomeList = bean.awesomeList
                    val ss = thisAdapter.buildAwesomeNames(awesomeList)
                    ss.append(String.format("共%d人点赞", bean.awesomeCount))
                    tvAwesomeList.text = ss
                }
            } else {
                raiseLayout.visibility = View.GONE
            }

            //是否显示已查看
            if (thisAdapter.fromHome) {
                // The first row never shows the note. Later rows show it only if their id matches
                // the one stored before this adapter's first bind. Example: with stored id "n7"
                // and rows n9, n8, n7, only the n7 row shows it, and fromHome then becomes false.
                if (setingPos == 0) {
                    tvViewNote.visibility = View.GONE
                } else if (!TextUtils.isEmpty(thisAdapter.lastNoticeId)){
                    if (bean.id == thisAdapter.lastNoticeId) {
                        thisAdapter.fromHome = false
                        tvViewNote.visibility = View.VISIBLE
                    } else {
                        tvViewNote.visibility = View.GONE
                    }
                }
            } else {
                tvViewNote.visibility = View.GONE
            }
            // All tap listeners are reassigned here so they refer to this bind's bean and
            // position, not to a post the recycled holder showed earlier.
            fileContainer.setOnClickListener { onFileClick(filePath, thisAdapter, bean, it) }
            ivPlayVideo.setOnClickListener { view -> onDetailClick(thisAdapter, setingPos, bean, view) }
            ivHead.setOnClickListener { view -> onCreatorClick(bean, thisAdapter, view) }
            seeContainer.setOnClickListener { it -> onCommentClick(thisAdapter, setingPos, bean, it) }
            ivShowDetail.setOnClickListener { v -> onExtraClick(thisAdapter, setingPos, bean, v) }
            tvContent.setOnLongClickListener { view -> showMessageMenu(bean, thisAdapter, view) }
        }
    }

    /**
     * Opens a user profile. The current user's isPublic flag selects either the chat-contact
     * lookup or the enterprise-contact lookup, and each lookup is asynchronous. On failure an
     * unavailable-user screen opens with the name, which falls back to a fixed label when empty.
     */
    private fun openUserProfile(context: Context, id: String, name: String) {
        var usrName = name
        if (TextUtils.isEmpty(usrName)) {
            usrName = "用户"
        }
        val c: Context = context
        if (UserService.getInstance().getCurrentUser().isPublic) {
            // On success, opens ImContactInfoActivity with the account id and flags, started from
            // the passed context.
            ChatUserService.getInstance().getChatUser(id, {
                val intent = Intent(c, ImContactInfoActivity::class.java)
                intent.putExtra("account", id)
                intent.putExtra("from_couple_title", true)
                intent.putExtra("isFriend", true)
                intent.putExtra("showInviteIfNotFriend", true)
                c.startActivity(intent)
            }, { _, _ -> UnavailableUserDetailActivity.goActivity(c, usrName) })
        } else {
            // On success, wraps the returned detail in ContactDetailBean and opens the detail
            // screen with the chat entry hidden.
            EnterpriseContactService.getInstance().detailUser(id, {
                val intent = Intent(c, EnterpriseContactDetailActivity::class.java)
                intent.putExtra("bu", ContactDetailBean.from(it))
                intent.putExtra("HideChat", true)
                c.startActivity(intent)
            }, { _, _ -> UnavailableUserDetailActivity.goActivity(c, usrName) })
        }
    }

    /**
     * Makes the icons of a MenuBuilder visible, first directly and then again through reflection.
     * Reflection errors are swallowed, so a missing method has no effect.
     */
    @SuppressLint("RestrictedApi")
    private fun enableOptionalIcons(menu: Menu) {
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
            val paramTypes = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
            val paramValues = arrayOf<Any>(true)
            try {
                JavaReflectionUtils.invoke(menu, "setOptionalIconsVisible", paramTypes, paramValues)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Asks for confirmation before deleting a comment. The delete itself is reported to the
     * listener and not performed here.
     */
    fun showDeleteCommentDialog(setingPos: Int, bean: MainMessageBean, c: NoticeMessageBean) {
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setTitle("删除评论")
        alertDialog.setMessage("确认删除评论?")
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定") { dialog, which -> onDeleteCommentConfirmed(this, setingPos, bean, c, dialog, which) }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> onDeleteCommentCancelled(dialog, which) })
        alertDialog.show()
    }

  /**
   * Action code 2 with a null view marks a confirmed delete for the given post and comment.
   */
  private  fun  onDeleteCommentConfirmed(thisAdapter: NoticeBoardListAdapterRevision, setingPos: Int, bean: MainMessageBean, messageCommentBean: NoticeMessageBean, dialog: DialogInterface, which: Int){
      thisAdapter.listener.onCommentItemClick(null,2,setingPos,bean, messageCommentBean)
  }
     /**
      * Only dismisses the dialog; nothing is reported to the listener.
      */
     private fun  onDeleteCommentCancelled(dialog: DialogInterface, which: Int){
         dialog.dismiss()
    }

    /**
     * Places the extra-actions popup right-aligned on screen, below the anchor or above it when
     * the space below is too short, then moves it 20 px further left.
     */
    @SuppressLint("RestrictedApi")
    private fun showExtraPopup(v: View, setingPos: Int, bean: MainMessageBean) {
        val popup = NoticeBoardExtraPopupWindow(context)
        popup.setData(bean, setingPos, listener)
        val location = calculatePopupPosition(v, popup.contentView)
        location[0] = location[0] - 20
        popup.showAtLocation(v, Gravity.TOP or Gravity.START, location[0], location[1])
    }



    /**
     * Every position gets the empty type when the list is null or empty, and the post type
     * otherwise.
     */
    override fun getDataItemViewType(dataPos: Int): Int {
        return if (!CommonUtils.isListEmpty(dataList)) {
            itemViewType
        } else {
            emptyViewType
        }
    }

    /**
     * A null or empty list still reports one row, the placeholder.
     */
    override fun getDataCount(): Int {
        return if (dataList == null || dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    /**
     * Applies a successful like to the in-memory bean, and the flag is always set. For a positive
     * reported count, the current user is appended by trueName if not already listed, and the
     * count becomes the list size rather than the reported number. Zero sets the count to 0, and
     * null leaves the list and count alone. Example: list [A], reported 2, user B gives list [A,
     * B] and count 2.
     */
    fun doLikeSuccess(dataPos: Int, messageLikeBean: Int?) {
        // The bare !! smart-casts dataList to non-null for the rest of the method.
        dataList!!
        dataList[dataPos].isAwesomeFlag = true
        if (messageLikeBean != null) {
            if (messageLikeBean > 0) {
                val awesomeList = dataList[dataPos].awesomeList
                var hasLike = false
                val userName = UserService.getInstance().getCurrentUser().trueName
                for (b in awesomeList) {
                    if (userName == b.name) {
                        hasLike = true
                        break
                    }
                }
                if (!hasLike) {
                    val b = MessageRaiseBean()
                    b.name = userName
                    b.id = UserService.getInstance().getCurrentUser().getImUser()
                    awesomeList.add(b)
                }
                dataList[dataPos].awesomeCount = awesomeList.size
            } else {
                dataList[dataPos].awesomeCount = 0
            }
        }
        // Redraws only this row, so setView picks up the new flag, names and count.
        notifyItemChanged(dataPos)
    }

    /**
     * Mirrors doLikeSuccess: clears the flag and, for a positive count, removes the first entry
     * whose name equals the current user's trueName, then sets the count to the list size.
     */
    fun doUnLikeSuccess(dataPos: Int, messageUnLikeBean: Int?) {
        dataList!!
        dataList[dataPos].isAwesomeFlag = false
        if (messageUnLikeBean != null) {
            if (messageUnLikeBean > 0) {
                val awesomeList = dataList[dataPos].awesomeList
                val userName = UserService.getInstance().getCurrentUser().trueName
                for (b in awesomeList) {
                    if (userName == b.name) {
                        // Breaking right after remove keeps the for-each loop from stepping over a
                        // modified list, which would throw ConcurrentModificationException.
                        awesomeList.remove(b)
                        break
                    }
                }
                dataList[dataPos].awesomeCount = awesomeList.size
            } else {
                dataList[dataPos].awesomeCount = 0
            }
        }
        notifyItemChanged(dataPos)
    }

    /**
     * Only read while binding the placeholder row, so a change shows once that row is rebound.
     */
    fun isDataInit(m: Boolean) {
        dataInit = m
    }

    /**
     * For real rows, binding position 0 also updates the stored last-seen id: the previously
     * stored value is read into lastNoticeId once, and then the first post's id is written. An
     * empty list only sets the placeholder's visibility.
     */
    override fun OnBindViewHolderLocal(holder: ViewHolder, dataPos: Int) {
        if (!CommonUtils.isListEmpty(dataList)) {
            if (dataPos == 0) {
                // Reading only while lastNoticeId is null keeps the value from before this
                // adapter's first write, so later rebinds of position 0 do not compare against the
                // id just saved. Example: with "n7" stored and first post "n9", lastNoticeId
                // becomes "n7" and the store becomes "n9".
                if (lastNoticeId == null) lastNoticeId = SPUtils.get(context, "NOTICE_VIEW_NOTE", "") as String
                SPUtils.put(context, "NOTICE_VIEW_NOTE", dataList!![0].id)
            }
            holder.setView(dataPos, dataList!![dataPos])
        } else {
            if (dataInit) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Payloads are ignored, so every partial update becomes a full rebind.
     */
    override fun OnBindViewHolderLocal(holder: ViewHolder, dataPos: Int, payloads: MutableList<Any?>?) {
        OnBindViewHolderLocal(holder, dataPos)
    }

    /**
     * Both view types use the same ViewHolder class. setView is only called for the post type,
     * because binding checks the list first.
     */
    override fun myOnCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == emptyViewType) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_main_list_empty_data, parent, false)
            holder = ViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_main_list_revision, parent, false)
            holder = ViewHolder(itemView)
        }

        return holder
    }

    /**
     * Shared options for video thumbnails in setView; the placeholder shows until the frame loads.
     */
    private var glideOptions: GlideOptions? = GlideOptions().placeholder(R.drawable.black_text_cursor)

    companion object {
        // Returns absolute screen x and y for the popup. Measuring with UNSPECIFIED gives its
        // natural size before it is shown, and x is always the screen width minus the popup width.
        // Example: a screen height of 2000 and an anchor at 1800 with height 60 leave 140 below,
        // so a 300-high popup goes above at y 1500; otherwise it would go at 1860.
        private fun calculatePopupPosition(anchorView: View, popupView: View): IntArray {
            val location = IntArray(2)
            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)
            val anchorHeight = anchorView.height

            val screenHeight = ScreenUtils.getScreenHeight()
            val screenWidth = ScreenUtils.getScreenWidth()

            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popupHeight = popupView.measuredHeight
            val popupWidth = popupView.measuredWidth
            if (screenHeight - anchorLocation[1] - anchorHeight < popupHeight) { //弹出项高度 是否高于 底部高度
                location[0] = screenWidth - popupWidth
                location[1] = anchorLocation[1] - popupHeight
            } else {
                location[0] = screenWidth - popupWidth
                location[1] = anchorLocation[1] + anchorHeight
            }
            return location
        }
    }

    /**
     * CompositeDisposable.clear disposes the current members but, unlike dispose, lets more be
     * added later.
     */
    fun release() {
        disposables.clear()
    }

    /**
     * Parses the HTML into the view, then overlays each URLSpan's range with a CustomClickUrlSpan
     * whose click goes to openWebUrl. FROM_HTML_MODE_LEGACY is used on API 24 and above, and the
     * single-argument form on older versions.
     */
    private fun setRichText(tvContent: TextView, html: String) {
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvContent.text = Html.fromHtml(html)
        }
        val text = tvContent.text
        if (text is Spannable) {
            val end = text.length
            val spannable = tvContent.text as Spannable
            val urls = spannable.getSpans(0, end, URLSpan::class.java)
            // Copying into a SpannableStringBuilder keeps the parsed spans and allows new spans to
            // be added over the same ranges.
            val style = SpannableStringBuilder(text)
            for (span in urls) {
                val clickableSpan = CustomClickUrlSpan(span.url) { v, url -> openWebUrl(v, url) }
                style.setSpan(clickableSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvContent.text = style
        }
    }

    /**
     * Every link in post text opens in the H5 webview, without the cloud-doc routing used
     * elsewhere.
     */
    private fun openWebUrl(view: View, s: String?) {
        ARouter.getInstance().build("/h5/webview").withString("url", s).navigation()
    }
}
