/*
 * Binds a chat message carrying forwarded-link content to a row that holds both a received-side
 * card and a sent-side card, and shows only one of them. setData stores the adapter's activity and
 * the message, picks the side, then fills the title, description, image and source through
 * bindContent and bindSource. It also attaches click and long-click listeners, which read
 * chatActivity and currentMessage when they fire rather than when they are created. Clicks go
 * through openUrl, which picks a destination screen from the URL pattern and the domain whitelist
 * and may add the user's token. Long clicks build a popup menu from the message's permissions and
 * the content's sharing flags.
 */
package zenmeto.cn.xiaohui.im

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.net.URISyntaxException
import java.util.LinkedList

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity
import zenmeto.cn.xiaohui.cloudaccount.OldZenmeToWebActivity
import zenmeto.cn.xiaohui.domain.DomainAccessSafeActivity
import zenmeto.cn.xiaohui.im.smack.ImForwardUrlContent
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.viewmodel.DomainAccessService
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.user.TemplateService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction.FUNCTION_ADD_TO_SHARE
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction.FUNCTION_DELETE
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction.FUNCTION_FORWARD
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction.FUNCTION_MULTI_SELECT
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction.FUNCTION_QUOTE
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction.FUNCTION_WITHDRAW
import zenmeto.com.xhbizlib.widget.OnMsgLongClickListener

/**
 *@description 转发链接消息类型
 */
class ForwardUrlMsgViewHolder(itemView: View, adapter: AbstractChatMsgAdapter?) : AbstractMsgViewHolder(itemView, adapter) {
    /**
     * 收到的消息
     */
    private var receiveItem:View
    /**
     * Views of the received-side card; bindContent and bindSource write into these only when the
     * message is shown on the receiving side.
     */
    private var receiveIcon: ImageView
    private var receiveTitle: TextView
    private val receiveDesc: TextView
    private val receiveDescStatus: TextView
    private val receiveSourceIcon: ImageView
    private val receiveSource: TextView
    private val receiveContainer:View

    /**
     * 发送的消息
     */
    private var sendItem:View
    /**
     * Views of the sent-side card, the counterpart of the receive fields above, chosen by the same
     * receive flag.
     */
    private var sendIcon: ImageView
    private var sendTitle: TextView
    private val sendDesc: TextView
    private val sendDescStatus: TextView
    private val sendSourceIcon: ImageView
    private val sendSource: TextView
    /**
     * 多人聊天标志
     */
    private var multiChatIcon: ImageView
    private val sendContainer:View
    /**
     * Set on every setData call and read later by the listeners and by openUrl, so they always
     * refer to the most recent binding of this holder.
     */
    private var chatActivity:AbstractChatActivity ?= null
    private var currentMessage : AbstractIMMessage?= null
    
    /**
     * Normal receive layout; for the SOURCE_ZAN_PIN source it is hidden and receiveZanpinLayout is
     * shown in its place.
     */
    private val receiveLayout: View

    private val receiveZanpinLayout: View

    private val receiveTitle2: TextView

    private val receiveContent2: TextView

    private val receiveIcon2: ImageView

    /**
     * Normal send layout, swapped with sendZanpinLayout in the same way as the receive pair.
     */
    private val sendLayout: View

    private val sendZanpinLayout: View

    private val sendTitle2: TextView

    private val sendContent2: TextView

    private val sendIcon2: ImageView


    
    /**
     * The row layout contains both sides, so every view of both cards is looked up once here and
     * reused across rebinds.
     */
    init {
        receiveItem = itemView.findViewById(R.id.llReceiveItem)
        receiveContainer = itemView.findViewById(R.id.llReceiveContainer)
        receiveIcon = itemView.findViewById(R.id.ivReceiveIcon)
        receiveTitle = itemView.findViewById(R.id.tvReceiveTitle)
        receiveDesc = itemView.findViewById(R.id.tvReceiveDesc)
        receiveDescStatus = itemView.findViewById(R.id.tvReceiveDescStatus)
        receiveSourceIcon = itemView.findViewById(R.id.ivReceiveSourceIcon)
        receiveSource = itemView.findViewById(R.id.tvReceiveSource)

        sendItem = itemView.findViewById(R.id.llSendItem)
        sendContainer = itemView.findViewById(R.id.llSendContainer)
        sendIcon = itemView.findViewById(R.id.ivSendIcon)
        sendTitle = itemView.findViewById(R.id.tvSendTitle)
        sendDesc = itemView.findViewById(R.id.tvSendDescription)
        sendDescStatus = itemView.findViewById(R.id.tvSendDescStatus)
        sendSourceIcon = itemView.findViewById(R.id.ivSendSourceIcon)
        sendSource = itemView.findViewById(R.id.tvSendSource)

        multiChatIcon = itemView.findViewById(R.id.ivMultiChat)

        receiveLayout = itemView.findViewById(R.id.llReceive)
        receiveZanpinLayout = itemView.findViewById(R.id.llReceiveZanpin)
        receiveTitle2 = itemView.findViewById(R.id.tvReceiveTitle2)
        receiveContent2 = itemView.findViewById(R.id.tvReceiveContent2)
        receiveIcon2 = itemView.findViewById(R.id.ivReceiveIcon2)

        sendLayout = itemView.findViewById(R.id.llSend)
        sendZanpinLayout = itemView.findViewById(R.id.llSendZanpin)
        sendTitle2 = itemView.findViewById(R.id.tvSendTitle2)
        sendContent2 = itemView.findViewById(R.id.tvSendContent2)
        sendIcon2 = itemView.findViewById(R.id.ivSendIcon2)
    }

    /**
     * Labels compared with ImForwardUrlContent.source to choose icons, layouts, description
     * visibility and click behavior.
     */
    companion object {
        const val SOURCE_LIKE_SHARE = "赞品分享"
        const val SOURCE_HOT_NEWS = "热点资讯"
        const val SOURCE_NOTICE_BOARD = "公告栏"
        const val SOURCE_DAY_UP = "天天向上"
        const val SOURCE_CODIGGER = "Codigger"
        const val SOURCE_ZHIHUI_ZONE = "智慧空间"
        const val SOURCE_ZAN_PIN = "赞品"
        const val SOURCE_POWER_TURBO = "PowerTurbo"
    }

    /**
     * 是否是文档链接
     */
    private fun isDocUrl(url:String):Boolean{
        return Regex("""(http|https):\/\/\S*/doc/\S*T=25\S*""").matches(url)
    }

    /**
     * The checks run in order and the first one that matches wins. SOURCE_ZAN_PIN also matches any
     * source that contains it, so SOURCE_LIKE_SHARE gets the same icon. POWER_TURBO ignores case,
     * so "powerturbo" matches too. A null or unknown source falls through to the default app icon.
     */
    private fun loadSourceIcon(nimForwardUrlContent: ImForwardUrlContent, imageView: ImageView) {
        if (nimForwardUrlContent.source == SOURCE_NOTICE_BOARD) {
            Glide.with(adapter.chatActivity).load(R.drawable.source_notice_board).into(imageView)
        } else if (nimForwardUrlContent.source == SOURCE_ZHIHUI_ZONE) {
            Glide.with(adapter.chatActivity).load(R.drawable.source_zhihui_zone).into(imageView)
        } else if (nimForwardUrlContent.source == SOURCE_ZAN_PIN || (nimForwardUrlContent.source ?: "").contains(SOURCE_ZAN_PIN)) {
            Glide.with(adapter.chatActivity).load(R.drawable.source_zanpin_icon).into(imageView)
        } else if (nimForwardUrlContent.source == SOURCE_DAY_UP) {
            Glide.with(adapter.chatActivity).load(R.drawable.source_daydayup).into(imageView)
        } else if(SOURCE_POWER_TURBO.equals(nimForwardUrlContent.source, true)){
            Glide.with(adapter.chatActivity).load(R.drawable.source_powertubo).into(imageView)
        } else if (nimForwardUrlContent.source == SOURCE_HOT_NEWS) {
            Glide.with(adapter.chatActivity).load(R.drawable.source_hotnews).into(imageView)
        } else {
            Glide.with(adapter.chatActivity).load(R.drawable.source_xiaohuiapp).into(imageView)
        }
    }

    /**
     * Always returns true, which consumes the long press. The quote flag is worked out at press
     * time from the current message.
     */
    private fun createLongClickListener(fileId:String?, fileType:String, imForwardUrlContent: ImForwardUrlContent): View.OnLongClickListener{
        return View.OnLongClickListener{ anchor:View ->
            if(adapter.isLimitLongClick()){
                // A limited long click is still consumed, but no popup is shown.
                return@OnLongClickListener true
            }
            if(!adapter.isMultiSelectMode()){
                showLongClickPopup(anchor,imForwardUrlContent,fileId,fileType,IMMsgQuoteHelper.isQuoteFunctionEnable(currentMessage,chatActivity))
            }
            true
        }

    }
    /**
     * Fills the shared title, description and logo views for the chosen side. It also switches to
     * the alternate layout when the source is exactly SOURCE_ZAN_PIN, which is stricter than the
     * contains test in loadSourceIcon.
     */
    private fun bindContent(nimForwardUrlContent: ImForwardUrlContent, receive: Boolean) {
        val logoIv: ImageView?
        val titleTv: TextView?
        val descTv: TextView?
        if (receive) {
            logoIv = receiveIcon
            titleTv = receiveTitle
            descTv = receiveDesc
        } else {
            logoIv = sendIcon
            titleTv = sendTitle
            descTv = sendDesc
        }
        // With no image URL, the notice-board source gets a two-line title and a local icon. Every
        // other source gets a one-line title and the launcher icon. Both branches set single-line
        // and max lines, because the holder is recycled between messages.
        if(StringUtils.isBlank(nimForwardUrlContent.imageUrl)) {
            if (nimForwardUrlContent.source == SOURCE_NOTICE_BOARD) {
                titleTv!!.setSingleLine(false)
                titleTv!!.setMaxLines(2)
                descTv!!.setVisibility(View.GONE)
                logoIv!!.setImageResource(R.drawable.icon_msg_notice_board)
            } else {
                titleTv!!.setSingleLine(true)
                titleTv!!.setMaxLines(1)
                descTv!!.setVisibility(View.VISIBLE)
                Glide.with(adapter.chatActivity).load(R.mipmap.ic_launcher).into(logoIv!!)
            }
        }else{
            // The launcher icon is shown as a placeholder while the remote image loads.
            val options = RequestOptions.placeholderOf(R.mipmap.ic_launcher)
            Glide.with(adapter.chatActivity).applyDefaultRequestOptions(options).load(nimForwardUrlContent.imageUrl).into(logoIv!!)
        }
        titleTv!!.text = nimForwardUrlContent.title
        descTv!!.text = nimForwardUrlContent.desc
        // This check decides the final description visibility whatever the image branch set above.
        // Descriptions are hidden for the zan-pin, like-share, power-turbo (ignoring case) and
        // notice-board sources.
        if(nimForwardUrlContent.source == SOURCE_ZAN_PIN || nimForwardUrlContent.source == SOURCE_LIKE_SHARE || SOURCE_POWER_TURBO.equals(nimForwardUrlContent.source, true)
            || nimForwardUrlContent.source == SOURCE_NOTICE_BOARD) {
            descTv!!.setVisibility(View.GONE)
        } else {
            descTv!!.setVisibility(View.VISIBLE)
        }


        // Both layouts get an explicit visibility on every bind, so a recycled holder does not
        // keep the alternate layout from an earlier message.
        if (receive) {
            if (nimForwardUrlContent.source == SOURCE_ZAN_PIN) {
                receiveLayout.visibility = View.GONE
                receiveZanpinLayout.visibility = View.VISIBLE
                loadSourceIcon(nimForwardUrlContent, receiveIcon2)
                receiveTitle2.text = nimForwardUrlContent.title
                // The alternate layout takes its body from the "description" extra, not from desc.
                receiveContent2.text = nimForwardUrlContent.getStringExtra("description")
            } else {
                receiveLayout.visibility = View.VISIBLE
                receiveZanpinLayout.visibility = View.GONE
            }
        } else {
            if (nimForwardUrlContent.source == SOURCE_ZAN_PIN) {
                sendLayout.visibility = View.GONE
                sendZanpinLayout.visibility = View.VISIBLE
                loadSourceIcon(nimForwardUrlContent, sendIcon2)
                sendTitle2.text = nimForwardUrlContent.title
                sendContent2.text = nimForwardUrlContent.getStringExtra("description")
            } else {
                sendLayout.visibility = View.VISIBLE
                sendZanpinLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the source icon and the raw source text into the chosen side's footer views.
     */
    private fun bindSource(nimForwardUrlContent: ImForwardUrlContent,receive:Boolean) {
        //展示来源
        val sourceTv: TextView
        val sourceIcon: ImageView
        if(receive){
            sourceIcon = receiveSourceIcon
            sourceTv = receiveSource
        }else{
            sourceIcon = sendSourceIcon
            sourceTv = sendSource
        }
        loadSourceIcon(nimForwardUrlContent, sourceIcon)
        sourceTv!!.setText(nimForwardUrlContent.source)
    }

    /**
     * Needs setData to have run first. Without both the activity and the message, no popup is
     * shown.
     */
    private fun showLongClickPopup(anchor:View, imForwardUrlContent:ImForwardUrlContent , fileId:String?,
                                   fileType:String, quoteFunctionEnable:Boolean) {
        if(chatActivity == null || currentMessage == null){
            return
        }
        val longClickPopHelper = ChatMsgLongClickPopHelper(chatActivity!!, adapter, anchor, currentMessage)
        val extraFunction = arrayListOf<MsgPopExtraFunction>()

        if(quoteFunctionEnable){
            extraFunction.add(FUNCTION_QUOTE)
        }

        // Withdraw is offered when the message itself allows it, or when groupWithdrawEnabled is
        // set.
        if(currentMessage!!.canWithdraw() || groupWithdrawEnabled){
            extraFunction.add(FUNCTION_WITHDRAW)
        }
        // Forward needs both message permission and content that is not flagged isNoShare.
        // Multi-select below needs only canForward.
        if(currentMessage!!.canForward() && !imForwardUrlContent.isNoShare) {
            extraFunction.add(FUNCTION_FORWARD)
        }
        // Add-to-share appears only when setData found both a file id and a file type in the URL,
        // and the content does not forbid sharing to meetings.
        if(!fileId.isNullOrEmpty() && !fileType.isNullOrEmpty()) {
            if (!imForwardUrlContent.isNoShareToMeeting) {
                extraFunction.add(FUNCTION_ADD_TO_SHARE)
            }
        }
        if (currentMessage!!.canDelete()) {
            extraFunction.add(FUNCTION_DELETE)
        }
        if(currentMessage!!.canForward()){
            extraFunction.add(FUNCTION_MULTI_SELECT)
        }

        longClickPopHelper.preInitFunction(extraFunction)
        longClickPopHelper.mItemClickListener = object : OnMsgLongClickListener {
            override fun onItemClick(functionMsgPop: MsgPopExtraFunction) {
                // Each handler reads currentMessage when the item is tapped.
                when(functionMsgPop) {
                    FUNCTION_DELETE -> {
                        adapter.deleteOneMsg(currentMessage)
                    }
                    FUNCTION_WITHDRAW -> {
                        adapter.withdrawMessage(currentMessage)
                    }
                    FUNCTION_FORWARD -> {
                        adapter.forwardMessage(currentMessage)
                    }
                    FUNCTION_QUOTE -> {
                        chatActivity?.onMessageQuote(currentMessage)
                    }
                    FUNCTION_ADD_TO_SHARE -> {
                        // xhCode is read from the content URL's query when the item is chosen. It
                        // may be absent and is passed on as it is.
                        var xhCode = StringUtils.getUriParamByKey(imForwardUrlContent.url, "xhCode");
                        adapter.shareToVideoMeeting(anchor, 4, fileId, fileType, xhCode, currentMessage)
                    }
                    FUNCTION_MULTI_SELECT -> {
                        enterMultiSelectMode(currentMessage)
                    }
                    else -> {

                    }
                }
            }
        }
        longClickPopHelper.show(anchor)
    }

    /**
     * Picks a destination by URL pattern: document links, whitelisted shop praise-detail links,
     * notice-board share links, and then a whitelist split between the common web page and the
     * safe-access screen.
     */
    private fun openUrl(url: String, view: View) {
        val intent: Intent;
        if (isDocUrl(url)) {
            intent = Intent(view.context, OldZenmeToWebActivity::class.java)
        } else if (Regex("""(http|https):\/\/\S*/shop/praise/detail\S*productId\S*""").matches(url)
            && DomainAccessService.newInstance().checkUrlInWhiteList(url)) {
            // Splitting at "?" gives the part before the query as element zero. The guard only
            // continues when that part is non-empty.
            val realUrl = url.split(Regex("\\?"))
            if (!TextUtils.isEmpty(realUrl[0])) {
                // Fetched asynchronously. Every returned key except "code" and "message" becomes
                // "key=value". For example, {code, a:1, b:2} gives "a=1&b=2", which is joined onto
                // the original URL. A failed fetch or a bad URI shows the invalid-URL toast.
                TemplateService.getInstance().getLinkParam({ maps ->
                    val iterator = maps.keys()
                    val list = LinkedList<String>()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        //增加判断：去除code和message属性
                        if ((!"code".equals(key)) && (!"message".equals(key))) {
                            list.add("$key=" + maps.optString(key))
                        }
                    }

                    try {
                        val link = StringUtils.appendUri(url, StringUtils.append("&", *list.toTypedArray()))
                        val intent = Intent(view.context, CommonWebPageActivity::class.java)
                        intent.putExtra("url", link)
                        chatActivity?.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        ToastUtils.showShort(R.string.shop_invalid_url)
                    }
                }, { _, _ ->
                    ToastUtils.showShort(R.string.shop_invalid_url)
                })
            }
            // This branch returns without reaching the token logic below, so shop links never get
            // a token appended here.
            return
        } else {
            val sb = StringBuilder(url)
            // Notice-board share links are recognised by the "#/m/wxshare" marker.
            val wxShareProtoIndex = sb.indexOf("#/m/wxshare")
            //公告栏分享 打开公告详情
            if (wxShareProtoIndex != -1) {
                val tmpUrl = sb.toString()
                val uri = Uri.parse(tmpUrl.replace("#/m/wxshare", ""))
                val params = uri.queryParameterNames
                val commentId = uri.getQueryParameter("id")
                ARouter.getInstance().build("/noticeboard/NoticeDetailActivity")
                        .withInt("infoType", 3)
                        .withString("commentId", commentId)
                        .navigation()
                return
            }
            // Non-whitelisted domains are routed to DomainAccessSafeActivity and not opened
            // directly.
            if (DomainAccessService.newInstance().checkUrlInWhiteList(url)) {
                intent = Intent(view.context, CommonWebPageActivity::class.java)
            } else {
                intent = Intent(view.context, DomainAccessSafeActivity::class.java)
            }
        }
        //先判断是否内部需携带token
        var tmpUrl = url
        // The whitelist is checked again here, so document links also get the token handling.
        val inWhiteList = DomainAccessService.newInstance().checkUrlInWhiteList(url)
        // The token is added only when the URL carries need_token=true. If appendUri fails, the
        // error is logged and the URL opens unchanged.
        if (inWhiteList && StringUtils.expectParam(url, "need_token", "true")) {
            try {
                tmpUrl = StringUtils.appendUri(url, "token=${UserService.getInstance().currentUserToken}")
            } catch (e: URISyntaxException) {
                LogUtils.e("toOpenUrlPage..", e)
            }
        }
        // For whitelisted URLs containing "#", this replaces any result from above with the raw
        // url plus "&token=…", whether or not need_token is set. The token then sits after the
        // fragment text.
        if (inWhiteList && url.contains("#"))
            tmpUrl = "$url&token=${UserService.getInstance().currentUserToken}"
        intent.putExtra("url", tmpUrl)
        this@ForwardUrlMsgViewHolder.chatActivity!!.startActivity(intent)
        return
    }

    /**
     * The two cards are complementary. The received card shows only for left-side messages not
     * sent by the current user, and the sent card shows in every other case.
     */
    private fun updateItemVisibility(msg:AbstractIMMessage){
        receiveItem.visibility = if (msg!!.isLeftMsg && !adapter.isSelfSendMessage(msg)) View.VISIBLE else View.GONE
        sendItem.visibility = if (msg!!.isLeftMsg() && !adapter.isSelfSendMessage(msg)) View.GONE else View.VISIBLE
    }
    /**
     * 绑定数据
     */
    override fun setData(msg: AbstractIMMessage) {
        // The activity and message are stored before the content type is checked. Non-link content
        // returns early and leaves the views and listeners from any earlier bind as they were.
        super.setData(msg)
        this.chatActivity = adapter.chatActivity
        this.currentMessage = msg
        val content = msg.getContent() as? ImForwardUrlContent
        if (content == null){
            return
        }
        updateItemVisibility(msg)
        val url = content.url
        // The file id is looked up under "fileId" first, then "fileid". The file type is looked up
        // only under "filetype". Both feed the long-click menu's add-to-share entry.
        var fileId:String? = StringUtils.getUriParamByKey(url, "fileId")
        if (TextUtils.isEmpty(fileId))
            fileId = StringUtils.getUriParamByKey(url, "fileid")
        val fileType = StringUtils.getUriParamByKey(url, "filetype")
        // Same side test as updateItemVisibility. The branches differ only in which views they
        // use, plus the send-only status and multi-chat icon.
        if(msg.isLeftMsg && !adapter.isSelfSendMessage(msg)){
            adapter.showTargetAvatar(msg, itemView,targetAvatar)
            bindContent(content,true)
            bindSource(content,true)
            //设置长按事件
            receiveContainer.setOnLongClickListener(createLongClickListener(fileId,fileType, content))
            receiveContainer.setOnClickListener(View.OnClickListener {
                // In multi-select mode, a forwardable message toggles its selection instead of
                // opening. A message that cannot be forwarded falls through to the normal open
                // path.
                if(adapter.isMultiSelectMode() && currentMessage?.canForward() == true){
                    adapter.handleItemClickInMultiSelectMode(currentMessage,itemView)
                    return@OnClickListener
                }
                // An empty URL is ignored only for the zan-pin source. Other sources still reach
                // the checks below.
                if (TextUtils.isEmpty(url)) {
                    if (content.source == SOURCE_ZAN_PIN) {
                        return@OnClickListener
                    }
                }
                // Codigger content is not opened as a web page. Its URL is handed to ScanActivity
                // in the "extra" extra.
                if (content.source == SOURCE_CODIGGER) {
                    val intent = Intent(it.context, ScanActivity::class.java)
                    intent.putExtra("extra", url)
                    it.context.startActivity(intent)
                    return@OnClickListener
                }
                openUrl(url, it)
            })
        }else{
            bindContent(content,false)
            bindSource(content,false)
            // The send status and the multi-chat marker apply only to the sent side.
            bindSendStatus(msg)
            sendContainer.setOnLongClickListener(createLongClickListener(fileId,fileType, content))
            sendContainer.setOnClickListener(View.OnClickListener {
                if(adapter.isMultiSelectMode() && currentMessage?.canForward() == true){
                    adapter.handleItemClickInMultiSelectMode(currentMessage,itemView)
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(url)) {
                    if (content.source == SOURCE_ZAN_PIN) {
                        return@OnClickListener
                    }
                }
                if (content.source == SOURCE_CODIGGER) {
                    val intent = Intent(it.context, ScanActivity::class.java)
                    intent.putExtra("extra", url)
                    it.context.startActivity(intent)
                    return@OnClickListener
                }
                openUrl(url, it)
            })

            updateMultiChatVisibility(msg!!,adapter.chatActivity.m2oChatRoom,multiChatIcon)
        }
        // Runs for both sides after the side-specific binding.
        adapter.setSelfAvatarListener(itemView,userAvatar,msg)
    }

    /**
     * Ignores the message and always loads the default avatar drawable into the given view, using
     * the view's own context.
     */
    fun showTargetAvatar(message: AbstractIMMessage?, itemView: View, targetAvatar: ImageView) {
        Glide.with(itemView.context).load(R.drawable.default_avatar).into(targetAvatar)
    }

}
