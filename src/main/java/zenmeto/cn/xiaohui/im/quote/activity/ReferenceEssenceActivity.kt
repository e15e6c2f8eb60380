/*
 * Lets the user pick up to three messages from a group chat to quote, using three tabbed
 * fragments: essence list, chat history search and chat-let list. onCreate loads the chat room and
 * builds the search intent first, then inflates the views, adds all three fragments once, and
 * switches between them by hiding and showing. The fragments report each selection change through
 * onQuoteChange and read the shared selection through getQuoteList. Confirm returns the list as
 * the activity result, and leaving with a non-empty selection asks for confirmation first.
 */
package zenmeto.cn.xiaohui.im.quote.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.quote.QuoteSelectedCallBack
import zenmeto.cn.xiaohui.im.quote.fragment.QuoteChatLetListFragment
import zenmeto.cn.xiaohui.im.quote.fragment.QuoteEssenceListFragment
import zenmeto.cn.xiaohui.im.quote.fragment.QuoteSearchMsgRecordFragment
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class ReferenceEssenceActivity : BaseNeedLoginBizActivity(), QuoteSelectedCallBack {

    /**
     * Each extra is read on first access through its getter. A missing subjectId becomes -1 and a
     * missing string becomes empty.
     */
    private val subjectIdLazy: Lazy<Long> = lazy { intent.getLongExtra("subjectId", -1L) }
    private val subjectNameLazy: Lazy<String> = lazy { intent.getStringExtra("subjectName") ?: "" }
    private val managerImNameLazy: Lazy<String> = lazy { intent.getStringExtra("managerImName") ?: "" }
    private val roomAtDomainLazy: Lazy<String> = lazy { intent.getStringExtra("roomAtDomain") ?: "" }
    private val groupNickNameLazy: Lazy<String> = lazy { intent.getStringExtra("groupNickName") ?: "" }

    private fun getGroupNickName(): String {
        return groupNickNameLazy.value
    }

    private fun getManagerImName(): String {
        return managerImNameLazy.value
    }

    private fun getRoomAtDomain(): String {
        return roomAtDomainLazy.value
    }

    private fun getSubjectId(): Long {
        return subjectIdLazy.value
    }

    private fun getSubjectName(): String {
        return subjectNameLazy.value
    }

    private var currentFragment: Fragment? = null
    private lateinit var toolbarContainer: FrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var tabQuoteLayout: TabLayout
    private lateinit var flContainer: FrameLayout
    private lateinit var tvConfirm: TextView
    private lateinit var chatRoom: ChatRoom
    private var fragments = ArrayList<Fragment>()
    private lateinit var groupMsgSearchIntent: Intent
    /**
     * The single selection list shared with every fragment. onQuoteChange keeps it at three
     * entries at most, and getQuoteList hands out this same instance.
     */
    private val quoteMessageList: ArrayList<AbstractIMMessage> = arrayListOf()

    /**
     * The dialog is created on first use and reused after that, but its callback is reassigned on
     * every show. Only a positive answer (it == true) finishes the activity. With nothing
     * selected, the activity finishes at once without asking.
     */
    private fun showQuitConfirmDialog() {
        if (quoteMessageList.isNotEmpty()) {
            if (quitConfirmDialog == null) {
                quitConfirmDialog = CommonConfirmDialog()
                quitConfirmDialog?.apply {
                    title = Cxt.getStr(R.string.hint_title)
                    negativeStr = Cxt.getStr(R.string.cancel)
                    positiveStr = Cxt.getStr(R.string.confirm)
                    content = Cxt.getStr(R.string.quote_list_quit_confirm_hint)
                }
            }
            quitConfirmDialog?.apply {
                clickCallBack = {
                    if (it) {
                        finish()
                    }
                }
                show(supportFragmentManager, "Quote Quite Confirm Dialog")
            }
        } else {
            finish()
        }
    }

    /**
     * The list order (essence, search, chat-let) must match the tab order in initTabs, because a
     * tab's position is used as the index into fragments.
     */
    private fun initFragments() {
        fragments.add(QuoteEssenceListFragment.getInstance(getSubjectId(), getSubjectName(), getRoomAtDomain(), this))
        fragments.add(QuoteSearchMsgRecordFragment.getInstance(groupMsgSearchIntent, this))
        fragments.add(QuoteChatLetListFragment.getInstance(getRoomAtDomain(), getSubjectId(), getSubjectName(), this))
        currentFragment = fragments[0]

        //add all fragments once, then show the first one and hide the rest
        supportFragmentManager.beginTransaction().apply {
            fragments.forEach {
                // Removes any fragment already held under the same class-name tag, so the
                // container never holds two copies of one fragment, for example one the fragment
                // manager restored.
                supportFragmentManager.findFragmentByTag(it.javaClass.name)?.let { old -> remove(old) }
                add(R.id.flContainer, it, it.javaClass.name)
            }
            commit()
        }
        // showFragment hides the other two fragments, so only the essence list is visible at
        // start.
        showFragment(currentFragment)
    }

    private var quitConfirmDialog: CommonConfirmDialog? = null

    /**
     * Must run before initView, because initFragments reads groupMsgSearchIntent, which is
     * lateinit and would throw if still unset.
     */
    private fun initChatRoom() {
        chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(getRoomAtDomain())
        // The search target is built as room name and MUC name joined by '@'.
        val groupTarget = "${chatRoom.im_room_name}@${chatRoom.muc_name}"
        groupMsgSearchIntent = Intent().apply {
            putExtra("isFromGroup", true)
            putExtra("target", groupTarget)
            putExtra("subjectId", chatRoom.subject_id)
            putExtra("imRoomId", chatRoom.imRoomId)
            putExtra("conversationName", chatRoom.subject_name)
        }
    }

    /**
     * The toolbar back button goes through the same quit confirmation as the system back key.
     */
    fun initListener() {
        llBack.clickWithTrigger {
            showQuitConfirmDialog()
        }
        tvConfirm.clickWithTrigger {
            returnQuoteResult()
        }
    }

    private fun initTabs() {
        val skinColor = SkinService.getSkinEntity().titleBarColor
        val defaultColor = Cxt.getColor(R.color.color_333333)
        tabQuoteLayout.apply {
            // Unselected tabs use the fixed grey colour, while the selected tab and its indicator
            // use the skin's title bar colour.
            setTabTextColors(defaultColor, CommonUtils.parseColor(skinColor))
            setSelectedTabIndicatorColor(CommonUtils.parseColor(skinColor))

            addTab(newTab().setText(R.string.quote_list_type_essence))
            addTab(newTab().setText(R.string.quote_list_type_chat_history))
            addTab(newTab().setText(R.string.quote_list_type_chat_let))

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0. For example, tab 2 selects
                    // fragments[2], the chat-let list.
                    val position = tab?.position ?: 0
                    currentFragment = fragments[position]
                    showFragment(currentFragment)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * Matches by messageId rather than by object identity and removes every entry with that id,
     * using the iterator so the list can be changed while it is walked.
     */
    private fun removeQuoteMessage(imMessage: AbstractIMMessage){
        quoteMessageList.iterator().let{
            while (it.hasNext()){
                val message = it.next()
                if(message.messageId == imMessage.messageId){
                    it.remove()
                }
            }
        }
    }

    private fun returnQuoteResult() {
        Intent().let {
            // The selection is returned under the key ESSENCE_QUOTE_DATA with RESULT_OK. The
            // caller reads the quoted messages from there.
            it.putExtra("ESSENCE_QUOTE_DATA", quoteMessageList)
            setResult(RESULT_OK, it)
        }
        finish()
    }

    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            supportFragmentManager.beginTransaction().apply {
                val needHide = ArrayList<Fragment>().apply {
                    fragments.forEach {
                        // The hide list is built from currentFragment, not from the argument, so
                        // callers set currentFragment before calling. Fragments are compared by
                        // class name, and each fragment has its own class.
                        if (currentFragment?.javaClass?.name != it.javaClass.name) {
                            add(it)
                        }
                    }
                }
                needHide.forEach {
                    hide(it)
                }
                show(it).commit()
            }
        }
    }

    fun getContentView(): Int {
        return R.layout.activity_reference_quote_essence
    }

    fun initView() {
        toolbarContainer = findViewById(R.id.toolbarContainer)
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        tabQuoteLayout = findViewById(R.id.tabQuoteLayout)
        flContainer = findViewById(R.id.flContainer)
        tvConfirm = findViewById(R.id.tvConfirm)

        val skinColor = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        toolbarContainer.setBackgroundColor(skinColor)

        tvTitle.text = Cxt.getStr(R.string.msg_pop_quote)

        initFragments()
        initTabs()

        // At start the selection is empty, so the label shows a count of 0 and confirm stays
        // disabled until the first selection.
        tvConfirm.text = Cxt.getStr(R.string.quote_list_confirm, quoteMessageList.size)
        tvConfirm.isEnabled = false
    }

    fun initData() {
    }

    /**
     * Routes the system back key through the confirmation, so a non-empty selection is not dropped
     * without asking.
     */
    override fun onBackPressed() {
        showQuitConfirmDialog()
    }

    /**
     * The order of steps matters: the layout, then the chat room, then views and fragments, then
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        initChatRoom()
        initView()
        initListener()
        initData()
    }

    override fun onQuoteChange(imMessage: AbstractIMMessage, isSelected: Boolean) {
        if (isSelected) {
            // The limit is checked before the duplicate check. With three messages selected, any
            // further selection shows the limit toast and returns before the button is updated.
            if (quoteMessageList.size >= 3) {
                ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_limit))
                return
            }
            if(!IMMsgQuoteHelper.isQuoteMessageExist(quoteMessageList, imMessage)){
                if(quoteMessageList.size >= 3){
                    return
                }
                quoteMessageList.add(imMessage)
            }
        } else {
            // Deselecting a message that is not in the list changes nothing except refreshing the
            // button.
            if(IMMsgQuoteHelper.isQuoteMessageExist(quoteMessageList, imMessage)){
                removeQuoteMessage(imMessage)
            }
        }

        // The button is enabled only while something is selected, and the label shows the current
        // count. For example, after selecting two messages it is enabled with a count of 2.
        tvConfirm.isEnabled = quoteMessageList.isNotEmpty()
        tvConfirm.text = Cxt.getStr(R.string.quote_list_confirm, quoteMessageList.size)
    }

    /**
     * Returns the live list rather than a copy, so fragments always see the activity's current
     * selection.
     */
    override fun getQuoteList(): ArrayList<AbstractIMMessage> {
       return quoteMessageList
    }
}
