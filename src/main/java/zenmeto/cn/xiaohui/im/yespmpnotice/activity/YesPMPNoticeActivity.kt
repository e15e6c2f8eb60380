/*
 * Shows this screen's assistant messages as a chat list backed by a SortedList. After onCreate
 * wires the views, initData asks the presenter for a token. loadTokenSuccess stores the token and
 * requests the first 10 messages from position 0, and loadDataSuccess merges each returned page
 * into the sorted list, which notifies the adapter. Pull-to-refresh requests more from localId,
 * and messages arriving through EventBus are inserted live. Messages with isRead 2 are reported as
 * read through the presenter, and on success IMChatDataDao clears the unread count.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.yespmpnotice.adapter.YesPMPChatMsgAdapter
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage
import zenmeto.cn.xiaohui.im.yespmpnotice.event.YesPMPAssistantMessageEvent
import zenmeto.cn.xiaohui.im.yespmpnotice.menu.YesPMPAssistantPopupWindow
import zenmeto.cn.xiaohui.im.yespmpnotice.presenter.YesPMPNoticePresenter
import zenmeto.cn.xiaohui.im.yespmpnotice.presenter.YesPMPNoticeProtocol
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YesPMPNoticeActivity :
        AbstractYesPMPActivity<YesPMPNoticeProtocol.Presenter>(),
        YesPMPNoticeProtocol.View {

    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var subActionImage: ImageView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var chatListView: RecyclerView
    private lateinit var newMsgNotifyView: TextView

    val chatMsgAdapter = YesPMPChatMsgAdapter()
    /**
     * The popup is built only on the first tap of the action icon.
     */
    private val lazyAssistantPopupWindow = lazy {
        YesPMPAssistantPopupWindow(this)
    }
    private val assistantPopupWindow: YesPMPAssistantPopupWindow by lazyAssistantPopupWindow

    /**
     * Stays null until loadTokenSuccess, and while it is null, refresh and markMessageRead do
     * nothing.
     */
    var yesPMPToken: String? = null
    /**
     * 0 means no page has loaded yet. After that it holds the page value the presenter last
     * returned, which becomes the start of the next request.
     */
    var localId = 0

    private val lazyMessageSortedList = lazy {
        // The callback is bound to chatMsgAdapter, so every add or replace in this list is pushed
        // to the RecyclerView as an insert or change notification.
        SortedList<YesPMPMessage>(YesPMPMessage::class.java,
            object : SortedListAdapterCallback<YesPMPMessage>(chatMsgAdapter) {
                override fun areItemsTheSame(item1: YesPMPMessage, item2: YesPMPMessage): Boolean {
                    val m1 = item1.messageId
                    val m2 = item2.messageId
                    // Messages with an empty id never match anything, so they cannot be merged and
                    // may appear twice.
                    return if (TextUtils.isEmpty(m1) || TextUtils.isEmpty(m2)) {
                        false
                    } else {
                        m1 == m2
                    }
                }

                override fun compare(o1: YesPMPMessage, o2: YesPMPMessage): Int {
                    // Equal ids compare as 0, so SortedList replaces the stored entry instead of
                    // duplicating it. Other messages sort by gmtCreatedStamp ascending, putting
                    // the newest at size() - 1, which is where the scroll calls aim.
                    return if (areItemsTheSame(o1, o2)) {
                        0
                    } else {
                        o1.gmtCreatedStamp.compareTo(o2.gmtCreatedStamp)
                    }
                }

                override fun areContentsTheSame(oldItem: YesPMPMessage, newItem: YesPMPMessage): Boolean {
                    // Always false, so each re-added message with a known id is rebound in the
                    // adapter.
                    return false
                }
            })
    }

    private val messageSortedList: SortedList<YesPMPMessage>
        by lazyMessageSortedList

    private fun markMessageRead(yesPMPMessage: YesPMPMessage) {
        // Only messages with isRead equal to 2 are reported, and only once a token is present.
        if (yesPMPMessage.isRead == 2) {
            yesPMPToken?.apply {
                presenter.updateUserUnreadStatus(
                    this,
                    yesPMPMessage.messageId
                )
            }
        }
    }

    override fun initData() {
        presenter.getYesPmpToken()
    }

    override fun loadDataFailed(it: Throwable) {
        refreshLayout.isRefreshing = false
        showToast(it.message)
    }

    override fun loadDataSuccess(page: Int, userYesPMPDataByPage: List<YesPMPMessage>) {
        refreshLayout.isRefreshing = false
        // A page of -1 means there is no more data: a toast is shown and localId is left
        // unchanged.
        when (page) {
            -1 -> {
                showToast(getString(R.string.srl_footer_nothing))
            }
            else -> {
                messageSortedList.addAll(userYesPMPDataByPage)
                // On the first load only, the list jumps to the newest message and the first
                // message of the page is checked for read status.
                if (localId == 0) {
                    chatListView.scrollToPosition(messageSortedList.size() - 1)
                    markMessageRead(userYesPMPDataByPage[0])
                }

                // For example, if the presenter returns 10, the next pull calls
                // getNextPageMessage(token, 10, 10).
                localId = page
            }
        }
    }

    override fun loadTokenSuccess(yesPMPToken: String) {
        this.yesPMPToken = yesPMPToken
        chatMsgAdapter.setYesPMPToken(yesPMPToken)
        // The subscription is added to compositeDisposable from the base class so that it can be
        // disposed there.
        addDisposable(
            presenter.getNextPageMessage(
                yesPMPToken,
                0,
                10
            )
        )
    }

    override fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        subActionImage = findViewById(R.id.ivSubAction)
        refreshLayout = findViewById(R.id.yesPMPAssistantRefresh)
        chatListView = findViewById(R.id.yespmpChatList)
        newMsgNotifyView = findViewById(R.id.tvNewMsgNotify)

        titleView.text = "YesPMP助手"
        backLayout.setOnClickListener {
            finish()
        }
        subActionImage.visibility = View.VISIBLE
        subActionImage.setImageResource(R.drawable.icon_chat_top_rig)
        subActionImage.setOnClickListener {
            assistantPopupWindow.showAsDropDown(subActionImage)
        }

        newMsgNotifyView.setOnClickListener {
            chatListView.smoothScrollToPosition(messageSortedList.size() - 1)
            newMsgNotifyView.visibility = View.GONE
        }

        // Without a token, the spinner is stopped immediately instead of hanging.
        refreshLayout.setOnRefreshListener {
            yesPMPToken?.apply {
                addDisposable(presenter.getNextPageMessage(this, localId, 10))
            } ?: run {
                refreshLayout.isRefreshing = false
            }
        }

        chatListView.adapter = chatMsgAdapter
        // The adapter reads its items from the same SortedList whose callback notifies it.
        chatMsgAdapter.setDataSource(messageSortedList)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the list and views are changed only on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun refreshYesPMPAssistantContent(yesPMPAssistantMessageEvent: YesPMPAssistantMessageEvent) {
        val layoutManager = chatListView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        // Checked before inserting. For example, with 5 items and position 4 fully visible, the
        // user is at the bottom, so the new message is scrolled into view.
        val isBottom = (lastVisibleItemPosition == messageSortedList.size() - 1)
        val index = messageSortedList.indexOf(yesPMPAssistantMessageEvent.yesPMPMessage)
        // indexOf finds a message by id through compare, so events for messages already shown are
        // ignored.
        if (index == -1) {
            messageSortedList.add(yesPMPAssistantMessageEvent.yesPMPMessage)
            if (isBottom) {
                chatListView.smoothScrollToPosition(messageSortedList.size() - 1)
            } else {
                newMsgNotifyView.visibility = View.VISIBLE
            }
            markMessageRead(yesPMPAssistantMessageEvent.yesPMPMessage)
        }
    }

    override fun updateUserUnreadStatusSuccess() {
        IMChatDataDao.getInstance().clearYesPMPAssistantUnreadCount()
    }

    override fun initPresenter() = YesPMPNoticePresenter(this)

    override fun getLayoutId() = R.layout.activity_yespmp_notice

    /**
     * Left empty, so general IM messages do not affect this screen.
     */
    override fun onEventMainThread(imMessage: AbstractIMMessage) {
    }
}
