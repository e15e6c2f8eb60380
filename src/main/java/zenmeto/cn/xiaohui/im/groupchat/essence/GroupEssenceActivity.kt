/*
 * Shows a group chat's answer board, which the base class loads page by page, and lets the user
 * search it, flip its sort order, delete rows and pick one row to quote back into the chat input.
 * renderAnswers turns server items into AnswerItem rows and appends them to the shared answers
 * list. filterAnswers builds filteredAnswers from that list, and isSearching records which of the
 * two lists the adapter is showing. Quotes start from the QUOTE_MSG_LIST extra and go back to the
 * caller through setResult. initView must run before initListener, or the lateinit views throw
 * when the listeners are attached.
 */
package zenmeto.cn.xiaohui.im.groupchat.essence

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import java.util.LinkedList
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.model.EssenceListResponse
import zenmeto.cn.xiaohui.system.Nil
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class GroupEssenceActivity : AbstractEssenceActivity() {

    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var searchInput: EditText
    private lateinit var sortDescView: TextView
    private lateinit var totalNumView: TextView
    /**
     * True while the adapter shows filteredAnswers instead of answers; deleteAnswer reads it to
     * choose which list to bind again.
     */
    private var isSearching = false

    /**
     * Subset of answers whose content contains the current keyword; it is rebuilt on every
     * non-empty search and is also pruned when an answer is deleted.
     */
    private var filteredAnswers: MutableList<AnswerItem> = LinkedList()
    private var deleteConfirmDialog: CommonConfirmDialog? = null

    companion object {
        const val ESSENCE_QUOTE_DATA = "ESSENCE_QUOTE_DATA"

        const val ESSENCE_QUOTE_REQUEST_CODE = 2184
        /**
         * Result code sent with the quote list; it equals RESULT_OK, so the caller can read it as
         * a normal success.
         */
        const val ESSENCE_QUOTE_RESPONSE_CODE = Activity.RESULT_OK

        //group chat
        const val QUOTE_MSG_LIST = "QUOTE_MSG_LIST"

    }

    private val userService: UserService = UserService.getInstance()
    private val groupChatService = GroupChatService.getInstance()

    private var isInitialized = true

    //默认为由大到小
    private var sortDescending: Boolean = true

    /**
     * Created lazily with this activity and first touched when the listeners or initView attach
     * it.
     */
    private val essenceListAdapter: EssenceListAdapter by lazy {
        EssenceListAdapter(this)
    }
    /**
     * The incoming list is kept here, quoteEssence caps it at three entries, and the whole list,
     * not just the new entry, goes back in the result.
     */
    private val quoteMessages = ArrayList<AbstractIMMessage>()//用户选择要添加到输入框的消息

    /**
     * Both arrows are resolved once at construction; the sort click swaps between them.
     */
    private val sortDownIcon = Cxt.getRes().getDrawable(R.drawable.icon_essence_sort_down)
    private val sortUpIcon = Cxt.getRes().getDrawable(R.drawable.icon_essence_sort_up)

    override fun showTotalAnswerNum(totolAnsNum: String) {
        totalNumView.text = totolAnsNum
    }

    override fun initListener() {
        super.initListener()

        backLayout.clickWithTrigger {
            finish()
        }

        searchInput.addTextChangedListener(object : TextWatcher {
            // Normalises the query before filtering. Text that is only whitespace is cleared, and
            // padded text is rewritten trimmed; both setText calls fire this callback again. For
            // example, " ab " becomes "ab", and the second pass filters by "ab". Emptying the box
            // clears filteredAnswers, and filterAnswers("") then shows the full list again.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    filteredAnswers.clear()
                } else {
                    // Trimming by it <= ' ' removes control characters as well as spaces.
                    val textToSearch = editable.toString().trim { it <= ' ' }
                    if (textToSearch.isEmpty()) {
                        searchInput.setText("")
                        return
                    }
                    if (editable.toString() != textToSearch) {
                        searchInput.setText(textToSearch)
                        searchInput.setSelection(textToSearch.length)
                        return
                    }
                }
                filterAnswers(editable.toString().trim { it <= ' ' })
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        })
        // Toggling the sort flips the arrow, switches sortType between 1 and 2, and restarts
        // paging at page 1. It clears the loaded rows and resets the no-more-data footer before
        // getData fetches again.
        sortDescView.setOnClickListener { view ->
            sortDescending = !sortDescending
            sortDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, if (sortDescending) sortDownIcon else sortUpIcon, null)
            refreshing = true
            pageIndex = 1
            sortType = if (sortType == 1) 2 else 1
            // The removal range is taken from answers.size before the list is cleared.
            essenceListAdapter.notifyItemRangeRemoved(0, answers.size)
            answers.clear()
            essenceListAdapter.setAnswerList(answers)
            refreshEssence.resetNoMoreData()
            getData()
        }

        // Row actions go through the adapter: quoting acts at once, while deleting first asks for
        // confirmation.
        essenceListAdapter.quoteEssenceCallBack = { essenceData: AnswerItem ->
            quoteEssence(essenceData)
        }
        essenceListAdapter.deleteEssenceCallBack = { essenceData: AnswerItem ->
            showDeleteConfirm(essenceData)
        }

    }

    override fun initView() {
        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        searchInput = findViewById(R.id.etSearchInput)
        sortDescView = findViewById(R.id.tvSortDesc)
        totalNumView = findViewById(R.id.tvTotalNum)

        // The screen's own views are bound first; after super.initView() the adapter goes on the
        // base class's rvAnswerList.
        super.initView()
        titleView.text = Cxt.getStr(R.string.title_answerboard)
        rvAnswerList.adapter = essenceListAdapter
        val serializableExtra = intent.getSerializableExtra(QUOTE_MSG_LIST)
        // Only an ArrayList extra is accepted, and its elements are cast to AbstractIMMessage
        // without a check.
        if (serializableExtra is ArrayList<*>) {
            quoteMessages.addAll(serializableExtra as ArrayList<AbstractIMMessage>)
        }
    }

    override fun onBackPressed() {
        // With no quotes, no result is set, so the caller receives the default cancelled result.
        if (CommonUtils.isListNotEmpty(quoteMessages)) {
            saveQuoteResult()
        }
        super.onBackPressed()
    }

    override val contentView: Int
        get() = R.layout.activity_group_essence

    /**
     * Only appends to answers; the sort toggle is what clears the list before a reload.
     */
    override fun renderAnswers(list: List<EssenceListResponse.EssenceAnswerItem>?, isRefresh: Boolean) {
        list?.forEach {
            val answerItem = AnswerItem()
            answerItem.name = it.answerer.nickName
            answerItem.answerTime = StringUtils.longToDateStr(it.createTime)
            answerItem.answerContent = it.content
            answerItem.headUrl = it.answerer.avatar
            answerItem.answerId = it.id
            answerItem.increId = it.floorId
            answerItem.imgUrl = it.contentUrl
            answerItem.thumbImgUrl = it.contentThumbUrl
            answerItem.type = it.type
            val answererIMName = it.answerer.imUserName
            val myIMName = userService.currentUser.imUser
            // The delete button shows only when the group is normal. The manager sees it on every
            // row; any other user sees it only on rows whose answerer IM name matches their own.
            if (groupChatService.isNormal(roomAtDomain)) {
                when (myIMName) {
                    managerImName -> answerItem.isShowDelete = true
                    else -> answerItem.isShowDelete = answererIMName == myIMName
                }
            } else {
                answerItem.isShowDelete = false
            }
            answers.add(answerItem)
        }
        // Checks every loaded answer, not just this page. With search text present, the rows
        // loaded so far are filtered again so that newly loaded ones follow the keyword.
        if (answers.isEmpty()) {
            showTotalAnswerNum("0")
            refreshEssence.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        } else {
            refreshEssence.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
            if (TextUtils.isEmpty(searchInput.text)) {
                essenceListAdapter.setAnswerList(answers)
                essenceListAdapter.notifyDataSetChanged()
            } else {
                filterAnswers(searchInput.text.toString())
            }
        }
    }

    /**
     * Left empty; the title is set in initView instead.
     */
    override fun showSubjectTitle(subjectName: String) {

    }

    /**
     * Asks the server to delete the answer. On success it removes the row from both lists and
     * lowers the total by one. It then binds the list currently on show and posts a group tip
     * naming who removed it. A failure goes to handleBizError.
     */
    private fun deleteAnswer(item: AnswerItem) {
        val answerId: Long = item.answerId
        showLoadingDialog()
        boardService.deleteAnswerOnBoard(answerId
                , {
            dismissLoadingDialog()
            // The flag is set inside the success callback, so a second success for the same item
            // only shows a repeated-operation warning.
            if (!item.isDeleting) {
                item.isDeleting = true
                answers.remove(item)
                filteredAnswers.remove(item)
                totalSize--
                totalNumView.text = totalSize.toString()
                essenceListAdapter.setAnswerList(if (isSearching) filteredAnswers else answers)
                essenceListAdapter.notifyDataSetChanged()
                displayToast(getString(R.string.answer_deletesuc))
                // Uses the group nickname when set, otherwise the user's true name.
                val userName = if (groupNickName.isNotEmpty()) groupNickName else userService.currentUser.trueName
                val msg = getString(R.string.user_im_group_remove_answer_tip, userName)
                groupMessageService.removeAnswerTip(msg) { _, _ -> Nil.doNothing() }
                val essenceListData = essenceListAdapter.essenceListData
                // Reads the adapter's list, so a search with no matches shows the empty view even
                // while answers still holds rows.
                if (essenceListData == null || essenceListData.isEmpty()) {
                    tvEmpty.visibility = View.VISIBLE
                    refreshEssence.visibility = View.GONE
                } else {
                    tvEmpty.visibility = View.GONE
                    refreshEssence.visibility = View.VISIBLE
                }
            } else {
                displayToast(getString(R.string.repeatedly_op_warning))
            }
        }
                , { code: Int, errMsg: String? ->
            dismissLoadingDialog()
            handleBizError(code, errMsg)
        })
    }

    /**
     * 添加该条精华到输入框
     */
    private fun quoteEssence(question: AnswerItem) {
        // A fourth quote is refused; at most three messages can be quoted.
        if (quoteMessages.size >= 3) {
            ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_limit))
            return
        }
        // Duplicates are detected by the row's increId, which comes from the answer's floorId.
        if (IMMsgQuoteHelper.isQuoteMessageExist(quoteMessages, question.increId)) {
            ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_exist))
            return
        }
        // One pick converts the row, stores the result and closes the screen at once.
        quoteMessages.add(IMMsgQuoteHelper.convertEssenceToImMessage(question))
        saveQuoteResult()
        finish()
    }

    private fun saveQuoteResult() {
        val intent = Intent()
        // The whole quote list is stored. A later call replaces the earlier result, since only the
        // last setResult counts.
        intent.putExtra(ESSENCE_QUOTE_DATA, quoteMessages)
        setResult(ESSENCE_QUOTE_RESPONSE_CODE, intent)
    }

    private fun filterAnswers(keyword: String) {
        // Does nothing before any answer is loaded, so the adapter keeps whatever it already
        // shows.
        if (answers.isEmpty()) {
            return
        }
        if (keyword.isEmpty()) {
            isSearching = false
            essenceListAdapter.setAnswerList(answers)
            essenceListAdapter.notifyDataSetChanged()
        } else {
            filteredAnswers.clear()
            //根据关键字在答案中过滤
            val filter = answers.filter { it.answerContent.contains(keyword) }
            filteredAnswers.addAll(filter)
            isSearching = true
            essenceListAdapter.setAnswerList(filteredAnswers)
            essenceListAdapter.notifyDataSetChanged()
        }
    }

    private fun showDeleteConfirm(item: AnswerItem) {
        // One dialog is created and reused. Its callback is set again on each call so that
        // confirming deletes the item most recently chosen.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = CommonConfirmDialog().apply {
                title = Cxt.getStr(R.string.dialog_deleteatitle)
                content = Cxt.getStr(R.string.dialog_isdeleteanswer)
                negativeStr = Cxt.getStr(R.string.cancel)
                positiveStr = Cxt.getStr(R.string.ok)
            }
        }
        deleteConfirmDialog?.let {
            it.clickCallBack = { isConfirm ->
                if (isConfirm) {
                    deleteAnswer(item)
                }
            }
            it.show(supportFragmentManager, "ClearConfirmDialog")
        }
    }

    //answerTime:降序/升序
    private fun sortAnswers(list: List<AnswerItem>?, isDesc: Boolean): List<AnswerItem> {
        if (list.isNullOrEmpty()) return mutableListOf()
        // Orders rows by answerTimeLong and breaks ties by answerId in the same direction.
        // Descending with equal times and ids 5 and 7 puts 7 first; ascending puts 5 first.
        return list.sortedWith { item, item2 ->
            if (isDesc) {
                if (item.answerTimeLong == item2.answerTimeLong) item2.answerId.compareTo(item.answerId) else item2.answerTimeLong.compareTo(item.answerTimeLong)
            } else {
                if (item.answerTimeLong == item2.answerTimeLong) item.answerId.compareTo(item2.answerId) else item.answerTimeLong.compareTo(item2.answerTimeLong)

            }
        }
    }

}
