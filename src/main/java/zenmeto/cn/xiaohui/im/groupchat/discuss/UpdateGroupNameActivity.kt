/*
 * Renames a group chat or, when the is-group-chat extra is false, a different kind of chat, with
 * the room data read lazily from intent extras. onCreate builds the views, then wires the
 * listeners. In group mode it loads a merged avatar from the local member store on an IO thread. A
 * text watcher keeps the input at 99 characters or fewer and enables the complete button while the
 * field is non-empty. Pressing complete checks that the name is not blank, asks for confirmation,
 * then calls GroupChatService.renameRoom and closes the screen on success.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class UpdateGroupNameActivity : BaseNeedLoginBizActivity() {
    private lateinit var titleView: TextView

    private lateinit var modifyHintView: TextView

    private lateinit var dividerView: View
    private lateinit var groupAvatarView: SImageView
    private lateinit var groupNameInput: EditText
    private lateinit var deleteIconView: ImageView
    private lateinit var completeButton: TextView
    private lateinit var backLayout: LinearLayout

    /**
     * Missing string extras become empty strings and a missing room id becomes 0, so these values
     * are never null.
     */
    private val originGroupName by lazy { intent.getStringExtra(DATA_ORIGIN_GROUP_NAME) ?: "" }
    private val roomId by lazy { intent.getLongExtra(DATA_ROOM_ID, 0) }
    private val roomName by lazy { intent.getStringExtra(DATA_ROOM_NAME) ?: "" }
    private val isGroupChat by lazy { intent.getBooleanExtra(DATA_IS_GROUP_CHAT, false) }
    private val chatDomain by lazy { intent.getStringExtra(DATA_CHAT_DOMAIN) ?: "" }
    private val userAtDomain by lazy { intent.getStringExtra(DATA_USER_AT_CHAT_DOMAIN) ?: "" }

    private val textWatcher by lazy { InputTextWatcher() }
    /**
     * Holds the avatar subscription; it is disposed in onDestroy so a late result does not reach a
     * destroyed view.
     */
    private val disposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_group_name)
        // initView must run before initEvent, because initEvent uses the lateinit views that
        // initView assigns.
        initView()
        initEvent()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        groupNameInput.removeTextChangedListener(textWatcher)
        disposables.dispose()
    }

    private fun initData() {

    }

    private fun initView() {
        titleView = findViewById(R.id.tvTitle)
        modifyHintView = findViewById(R.id.tvModifyGroupName)
        dividerView = findViewById(R.id.divider)
        groupAvatarView = findViewById(R.id.sivGroupAvatar)
        groupNameInput = findViewById(R.id.etGroupNameInput)
        deleteIconView = findViewById(R.id.ivDelete)
        completeButton = findViewById(R.id.btnComplete)
        backLayout = findViewById(R.id.llBack)
        // Group mode shows the avatar and sets a 48dp divider margin; the other mode hides the
        // avatar and uses 21dp.
        if (isGroupChat) {
            titleView.text = Cxt.getStr(R.string.group_chat_name_title)
            modifyHintView.text = Cxt.getStr(R.string.group_chat_name_modify_hint)
            completeButton.text = Cxt.getStr(R.string.ok)
            (dividerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.dp2px(48F)
            groupAvatarView.visibility = View.VISIBLE
            loadGroupAvatar(userAtDomain, chatDomain, groupAvatarView)
        } else {
            titleView.text = Cxt.getStr(R.string.combine_chat_name_modify_title)
            modifyHintView.text = Cxt.getStr(R.string.combine_chat_name_modify_theme_title)
            completeButton.text = Cxt.getStr(R.string.comebine_chat_name_modify_theme_complete)
            (dividerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.dp2px(21F)
            groupAvatarView.visibility = View.GONE
        }
        // The old name is only the hint, so the field starts empty and the button stays off until
        // the watcher sees typed text.
        completeButton.isEnabled = false
        groupNameInput.hint = originGroupName
        showKeyboardDelayed()
    }

    //尽快弹出键盘
    private fun showKeyboardDelayed() {
        // Posted 100 ms later on the decor view so the field is attached before it takes focus and
        // the keyboard opens. It also runs again after the empty-name alert is dismissed.
        window.decorView.postDelayed({
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //主动获取焦点
            groupNameInput.requestFocus()
            inputMethodManager.showSoftInput(groupNameInput, 0)
        }, 100)
    }

    /**
     * The chat domain arrives here as groupChatYralCode and is also the key passed to
     * loadMergedImage.
     */
    private fun loadGroupAvatar(userAtDomain: String, groupChatYralCode: String, siv: SImageView) {
        siv.setErrPicResID(R.drawable.default_normal_avator)
                .setLoadingResID(R.drawable.default_avatar)
                .setDisplayShape(2)
        // Emits exactly one value or one error and never completes. The DAO query runs on the io
        // scheduler and the result is delivered on the main thread.
        disposables.add(Observable.unsafeCreate<Array<String>> { em: Observer<in Array<String>> ->
            System.currentTimeMillis()
            val localHeadExampleList = IMChatDataDao.getInstance().getFirst9MembersAvatars(userAtDomain, groupChatYralCode)
            System.currentTimeMillis()
            if (localHeadExampleList != null && localHeadExampleList.isNotEmpty()) {
                em.onNext(localHeadExampleList)
            } else {
                // A null or empty avatar list goes to the error consumer, which only prints the
                // stack trace.
                em.onError(NullPointerException("未有获取到图片地址异常"))
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files: Array<String> -> siv.loadMergedImage(groupChatYralCode) { files } }) { obj: Throwable -> obj.printStackTrace() })
    }

    private fun initEvent() {
        backLayout.clickWithTrigger { finish() }
        completeButton.clickWithTrigger {
            val newRoomName = groupNameInput.text.toString()
            // The predicate strips spaces and control characters, so a name of only spaces counts
            // as empty.
            if (newRoomName.trim { it <= ' ' }.isEmpty()) {
                DialogAlertUtil.alert(this, R.string.app_tip, "新名称不能为空") { dialog, which ->
                    dialog.dismiss()
                    showKeyboardDelayed()
                }
            } else {
                DialogAlertUtil.confirm(this, R.string.app_tip, "确认修改群名称？") { dialog, which ->
                    GroupChatService.getInstance().renameRoom(roomId, roomName, newRoomName, {
                        displayToast(resources.getString(R.string.update_success, "群名称"))
                        finish()
                    }) { code, errorMsg -> handleBizError(code, errorMsg) }
                }
            }
        }
        // Clearing the text fires the watcher, which hides this icon in group mode and disables
        // the button.
        deleteIconView.clickWithTrigger { groupNameInput.setText("") }
        groupNameInput.addTextChangedListener(textWatcher)
    }

    private inner class InputTextWatcher : TextWatcher {
        /**
         * Holds start + before, the end of the replaced range in the old text; afterTextChanged
         * turns it into the end of the inserted text.
         */
        var cursor = 0
        var beforeLength = 0
        var limit = 99//编辑框的规则
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            beforeLength = s.length
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            cursor = start + before
        }
        override fun afterTextChanged(s: Editable) {
            val editLength = s.length//输入框中的长度
            if (editLength > limit) {
                val beforeTextLength = beforeLength
                // This always equals limit.
                val wantLength = beforeTextLength + (limit - beforeTextLength)//想要的长度

                //两次的差值
                var selectionEnd = cursor + (editLength - beforeTextLength)
                // The excess is cut from the end of the inserted text. Example: with 97
                // characters, pasting 5 at index 10 gives length 102, selectionEnd 15, an excess
                // of 3 and newLength 12. Indices 12 to 15 are deleted, which leaves 99 characters
                // with the cursor at 12.
                var exceedLength = editLength - wantLength
                val newLength = selectionEnd - exceedLength
                val result = s.delete(newLength, selectionEnd)
                // setText runs this watcher again; the length is now at the limit, so only the
                // icon and button update run.
                groupNameInput.setText(result.toString())
                groupNameInput.setSelection(newLength)
            }

            // Only group mode manages the delete icon; in the other mode it keeps its layout
            // visibility.
            if (isGroupChat) {
                deleteIconView.visibility = if (groupNameInput.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // Any non-empty text, even whitespace, enables the button; blank names are rejected on
            // click.
            completeButton.isEnabled = groupNameInput.text.isNotEmpty()
        }

    }

    /**
     * Keys that callers must put in the starting intent.
     */
    companion object {
        const val DATA_ORIGIN_GROUP_NAME = "origin_group_name"
        const val DATA_ROOM_ID = "room_id"
        const val DATA_ROOM_NAME = "room_name"
        const val DATA_IS_GROUP_CHAT = "is_group_chat"
        const val DATA_CHAT_DOMAIN = "chat_domain"
        const val DATA_USER_AT_CHAT_DOMAIN = "user_at_domain"
    }

}
