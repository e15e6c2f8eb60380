/*
 * Renders a selectable list of quoted chat messages whose content is a chatlet card, and falls
 * back to an unsupported-message row for anything else. getItemViewType looks at each message's
 * content type, onCreateViewHolder inflates the matching holder, and the holders fill in the
 * sender line, card body and checkbox. A full bind redraws the whole row, while a bind with
 * payloads only refreshes the checkbox, except for unsupported rows. Selection state lives on each
 * QuoteChatMessage and is reported through the base adapter's onCheckedChangeListener.
 */
package zenmeto.cn.xiaohui.im.quote.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import java.util.regex.Pattern
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.LollipopFixedWebView
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.ChatUserService
import zenmeto.cn.xiaohui.im.IMComplexChatletContent
import zenmeto.cn.xiaohui.im.IMSimpleChatletContent
import zenmeto.cn.xiaohui.im.UnsupportViewHolder
import zenmeto.cn.xiaohui.im.chatlet.ChatletService
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.WebViewUtil

open class QuoteChatLetListAdapter(var activity: FragmentActivity?) :
    AbstractQuoteMsgListAdapter<AbstractIMMessage, RecyclerView.ViewHolder>() {


    /**
     * Highlight keyword
     */
    private fun highlightKeyword(target: String, keyword: String): SpannableStringBuilder {
        // Pattern.quote makes the keyword match literally, so characters such as dots or brackets
        // in a name are not read as regex syntax.
        val pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher = pattern.matcher(target)
        val spannableString = SpannableStringBuilder(target)
        // Each non-overlapping match gets its own colour span, so a name that appears twice in the
        // text is coloured twice; for example, target "from Ann" with keyword "Ann" gives one span
        // over 5..8.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannableString.setSpan(
                ForegroundColorSpan(CommonUtils.parseColor("#333333")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Fill quote sender name
     */
    private fun setUserNickName(imMessage: AbstractIMMessage, textView: TextView, uid: String) {
        // The lookup reports its result through callbacks, so the text is set only when the first
        // or second lambda runs, not when this method returns.
        ChatUserService.getInstance().loadChatUser(uid,  { t ->
            if (imMessage is GroupChatMessage) {//如果是群组消息
                // For group messages a non-empty remark takes priority over the user's real name,
                // while every other message type always shows the real name.
                if (TextUtils.isEmpty(t.remark)) {
                    val preStr = Cxt.getStr( R.string.user_im_quote_from,t.trueName)
                    textView.text = highlightKeyword(preStr, t.trueName)
                } else {
                    val preStr = Cxt.getStr( R.string.user_im_quote_from,t.remark)
                    textView.text = highlightKeyword(preStr, t.remark)
                }
            } else {
                val preStr = Cxt.getStr( R.string.user_im_quote_from,t.trueName)
                textView.text = highlightKeyword(preStr, t.trueName)
            }
        }, { i: Int, s: String? ->
            val name = imMessage.targetUserNickName + ""
            val preStr = Cxt.getStr( R.string.user_im_quote_from,name)
            textView.text = highlightKeyword(preStr, name)
        })
    }

    override fun getItemViewType(position: Int): Int {
        // The row type depends only on the content class of the wrapped message: 9 for complex
        // chatlet content, 7 for simple chatlet content, and otherwise whatever the base adapter
        // returns.
        val quoteMessage = messageList[position]
        val message = quoteMessage.message
        val imMessage = message as AbstractIMMessage
        val content = imMessage.content
        if (content is IMComplexChatletContent) {
            return 9
        } else if (content is IMSimpleChatletContent) {
            return 7
        }
        return super.getItemViewType(position)
    }

    /**
     * Fills the "quoted from" line; a null view means the layout has no sender field, and the call
     * does nothing.
     */
    protected open fun bindQuoteSender(msg: AbstractIMMessage, tvQuoteFrom: TextView?) {
        if (tvQuoteFrom != null) {
            if (msg is CoupleChatMessage) {//单聊消息
                tvQuoteFrom.visibility = View.GONE
            } else {
                val targetUserAtDomain: String
                val isGroupMsg: Boolean = msg is GroupChatMessage
                // Group messages name the sender through targetUserAtDomain, and other non-couple
                // messages use targetAtDomain; this id is only used for the remote lookup below.
                targetUserAtDomain = if (isGroupMsg) (msg as GroupChatMessage).targetUserAtDomain else msg.targetAtDomain

                // The checks run in order: an anonymous group message shows its anonymity
                // nickname, a group message sent by the current user shows that user's true name,
                // and only the remaining case needs the asynchronous lookup.
                if (isGroupMsg && (msg as GroupChatMessage).isAnomymityEnable) {//匿名的群组消息
                    val anonymityNickName = msg.anonymityNickName
                    val preStr = Cxt.getStr( R.string.user_im_quote_from,anonymityNickName)
                    tvQuoteFrom.text = highlightKeyword(preStr, anonymityNickName)
                } else if (isGroupMsg && (msg as GroupChatMessage).isSentFromSelf) {//自己发送的群组消息
                    val trueName: String? = UserService.getInstance().currentUser.trueName
                    val preStr = Cxt.getStr( R.string.user_im_quote_from,trueName)
                    tvQuoteFrom.text = highlightKeyword(preStr, trueName ?: "")
                } else {
                    // With an empty target id, no lookup is started and the view keeps whatever
                    // text it already has.
                    if (!TextUtils.isEmpty(targetUserAtDomain)) {
                        setUserNickName(msg, tvQuoteFrom, targetUserAtDomain)
                    }
                }
            }
        }
    }

    /**
     * A full bind: the base class does its own work first, then each holder type draws its
     * complete row.
     */
    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolderSafe(holder, position)
        val quoteMessage = messageList[position] as QuoteChatMessage<AbstractIMMessage>
        if (holder is ComplexChatLetViewHolder) {
            holder.bindData(quoteMessage)
        } else if (holder is SimpleChatLetViewHolder) {
            holder.bindData(quoteMessage)
        } else if (holder is UnsupportViewHolder) {
            holder.setData(quoteMessage.message, activity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            // The values 7 and 9 must match those returned by getItemViewType; any other type,
            // including the base adapter's, gets the unsupported layout.
            7 -> {
                val inflater = LayoutInflater.from(parent.context)
                holder = SimpleChatLetViewHolder(
                    inflater.inflate(
                        R.layout.item_quote_simple_chat_let,
                        parent,
                        false
                    )
                )
            }

            9 -> {
                val inflater = LayoutInflater.from(parent.context)
                holder = ComplexChatLetViewHolder(
                    inflater.inflate(
                        R.layout.item_quote_complex_chat_let,
                        parent,
                        false
                    )
                )
            }

            else -> {
                val inflater = LayoutInflater.from(parent.context)
                holder = UnsupportViewHolder(
                    inflater.inflate(
                        R.layout.listitem_chat_unsupported,
                        parent,
                        false
                    )
                )
            }
        }
        return holder
    }

    /**
     * A partial bind with payloads only syncs the checkbox of card rows and avoids reloading the
     * WebView, while unsupported rows are bound in full again.
     */
    override fun onBindViewHolderSafe(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolderSafe(holder, position, payloads)
        val quoteMessage = messageList[position] as QuoteChatMessage<AbstractIMMessage>
        if (holder is ComplexChatLetViewHolder) {
            holder.updateCheckStatus(quoteMessage)
        } else if (holder is SimpleChatLetViewHolder) {
            holder.updateCheckStatus(quoteMessage)
        } else if (holder is UnsupportViewHolder) {
            holder.setData(quoteMessage.message, activity)
        }
    }

    /**
     * Shows a complex chatlet as HTML in a WebView whose size comes from the chatlet's access
     * descriptor.
     */
    inner class ComplexChatLetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lazy delegates look each view up once, on first use, and keep it for the life of the
         * holder.
         */
        val cbCheck: CheckBox by lazy { itemView.findViewById(R.id.cbCheck) }
        val tvUserName: TextView by lazy { itemView.findViewById(R.id.tvUserName) }
        val webView: LollipopFixedWebView by lazy { itemView.findViewById(R.id.webView) }

        @SuppressLint("ClickableViewAccessibility")
        fun bindData(quoteMessage: QuoteChatMessage<AbstractIMMessage>) {
            val message = quoteMessage.message
            val imMessage = message as AbstractIMMessage
            bindQuoteSender(imMessage, tvUserName)
            // Marking the holder as not recyclable keeps RecyclerView from handing this row, with
            // its loaded WebView, to another position.
            setIsRecyclable(false)
            WebViewUtil.initWebView(webView)
            // If the content is null the method stops here, after the sender line and WebView
            // setup, so the page load and checkbox handling are skipped.
            val chatletContent = imMessage.content as IMComplexChatletContent? ?: return
            val displayDataMap = chatletContent.getMapExtra("display")
            // The display map's "content" entry is the HTML that gets loaded; toString() turns a
            // missing entry into text rather than failing.
            val data = displayDataMap["content"].toString()
            var mapObj = displayDataMap["payload"]
            // When the payload is a HashMap, the current user's token is written into it under
            // "token".
            if(mapObj is HashMap<*,*>){
                val msgBodyInfoMap:HashMap<String,Any> = mapObj as HashMap<String, Any>
                val token = UserService.getInstance().currentUserToken
                msgBodyInfoMap["token"] = token
            }
            val accessDescriptorId = chatletContent.chatletId
            adjustWebViewSize(accessDescriptorId)
            // With no base URL the HTML is loaded as inline data, in UTF-8.
            webView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null)
            // The WebView covers the card, so touches on it are routed to the selection toggle.
            webView.setOnTouchListener { view, motionEvent ->
                onCardTouch(quoteMessage, this, this@QuoteChatLetListAdapter, view, motionEvent)
            }
            handleCheckStatus(cbCheck,itemView, quoteMessage)
        }

        fun updateCheckStatus(quoteMessage: QuoteChatMessage<AbstractIMMessage>) {
            handleCheckStatus(cbCheck,itemView, quoteMessage)
        }

        private fun onCardTouch(
            quoteMessage: QuoteChatMessage<AbstractIMMessage>,
            holder: ComplexChatLetViewHolder,
            adapter: QuoteChatLetListAdapter,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Only ACTION_UP is consumed; returning false for down and move events leaves them to
            // the WebView, so scrolling inside the card still works.
            if (event.action == MotionEvent.ACTION_UP) {
                //点击卡片的时候，触发选择处理
                val isChecked = quoteMessage.isChecked
                // A disabled checkbox blocks the toggle, but the up event is still consumed.
                if (holder.cbCheck.isEnabled) {
                    holder.cbCheck.isChecked = !isChecked
                    // The message flag, the checkbox and the listener are updated together so that
                    // the model, the view and the caller agree on the new state.
                    quoteMessage.isChecked = !isChecked
                    adapter.onCheckedChangeListener?.onCheckChanged(quoteMessage.message, !isChecked)
                }
                return true
            }
            return false
        }

        /**
         * Adjust WebView size by the accessing descriptor
         */
        private fun adjustWebViewSize(accessDescriptorId: String) {
            // A missing descriptor leaves both sizes at 0.0, which gives the fallback of 150dp by
            // 200dp.
            val accessDescriptorBean = AccessDescriptorService.getInstance().findById(accessDescriptorId)
            var msgDisplayHeight = 0.0
            var msgDisplayWidth = 0.0
            if (accessDescriptorBean != null) {
                msgDisplayHeight = accessDescriptorBean.msgDisplayHeight
                msgDisplayWidth = accessDescriptorBean.msgDisplayWidth
            }
            val layoutParams = webView.layoutParams
            // Width is a fraction of the screen width in (0, 1]; for example, 0.8 on a 1080 px
            // screen gives 864 px. Any other value falls back to 150dp wide and sets a provisional
            // 200dp height.
            if (msgDisplayWidth > 0.0 && msgDisplayWidth <= 1.0) {
                layoutParams.width = (ScreenUtils.getScreenWidth() * msgDisplayWidth).toInt()
                webView.layoutParams = layoutParams
            } else {
                layoutParams.width = XiaohuiApp.getApp().dp2pixel(150)
                layoutParams.height = XiaohuiApp.getApp().dp2pixel(200)
                webView.layoutParams = layoutParams
            }
            // Height is also scaled from the screen width, so 0.5 on a 1080 px screen gives 540
            // px; a value of zero or less gives 200dp.
            if (msgDisplayHeight > 0) {
                layoutParams.height = (ScreenUtils.getScreenWidth() * msgDisplayHeight).toInt()
                webView.layoutParams = layoutParams
            } else {
                layoutParams.height = XiaohuiApp.getApp().dp2pixel(200)
                webView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Simple accessing holder
     */
    inner class SimpleChatLetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbCheck: CheckBox by lazy { itemView.findViewById(R.id.cbCheck) }
        val ivReceiveIcon: ImageView by lazy { itemView.findViewById(R.id.ivReceiveIcon) }
        val tvUserName: TextView by lazy { itemView.findViewById(R.id.tvUserName) }
        val tvReceiveTitle: TextView by lazy { itemView.findViewById(R.id.tvReceiveTitle) }
        val tvReceiveContent: TextView by lazy { itemView.findViewById(R.id.tvReceiveContent) }
        val tvReceiveType: TextView by lazy { itemView.findViewById(R.id.tvReceiveType) }

        /**
         * Uses the chatlet's icon URL through Glide when one is registered and not blank;
         * otherwise it shows the built-in bubble drawable.
         */
        private fun loadReceiveIcon(applicationContext: Context, chatletId: String, ivReceiver: ImageView) {
            val chatletBean = ChatletService.getInstance().getSimpleChatletBeanById(chatletId)
            if (chatletBean != null && !StringUtils.isBlank(chatletBean.iconUrl)) {
                var imgUrl = chatletBean.iconUrl
                Glide.with(applicationContext)
                    .load(imgUrl)
                    .into(ivReceiver)
            } else {
                ivReceiver.setImageResource(R.drawable.chatlet_bubble)
            }
        }

        fun bindData(quoteMessage: QuoteChatMessage<AbstractIMMessage>) {
            val message = quoteMessage.message
            val imMessage = message as AbstractIMMessage
            // This cast succeeds only for simple chatlet content, which onCreateViewHolder ensures
            // by creating this holder only for view type 7.
            val content = imMessage.content as IMSimpleChatletContent
            content.getStringExtra("title")
            val transferMessage = content.getStringExtra("message")
            val transferDate = content.getStringExtra("creatTime")
            val chatletId = content.chatletId
            val result = content.getStringExtra("result")
            // The "result" extra is an approval state: "0" is pending, "1" is approved and "2" is
            // rejected; any other value, including null, gives an empty title.
            var transferTitle: CharSequence = when (result) {
                "0" -> {
                    Cxt.getStr( R.string.leave_state_approvaling)
                }
                "1" -> {
                    Cxt.getStr( R.string.leave_state_approval_pass)
                }
                "2" -> {
                    Cxt.getStr( R.string.leave_state_approval_reject)
                }
                else -> {
                    ""
                }
            }
            bindQuoteSender(imMessage, tvUserName)
            // An empty title means the card is not an approval card, so the chatlet's own icon is
            // loaded; approval cards use one fixed approval icon.
            if (transferTitle.isEmpty()) {
                loadReceiveIcon(itemView.context, chatletId, ivReceiveIcon)
            } else {
                ivReceiveIcon.setImageResource(R.mipmap.leave_state_icon_approvalint)
            }
            tvReceiveTitle.text = transferTitle
            tvReceiveContent.text = transferMessage
            tvReceiveType.text = transferDate
            handleCheckStatus(cbCheck,itemView, quoteMessage)
        }

        /**
         * Called on payload binds, so only the checkbox and selection state are refreshed, without
         * rebinding the text or the icon.
         */
        fun updateCheckStatus(quoteMessage: QuoteChatMessage<AbstractIMMessage>) {
            handleCheckStatus(cbCheck,itemView, quoteMessage)
        }
    }


}
