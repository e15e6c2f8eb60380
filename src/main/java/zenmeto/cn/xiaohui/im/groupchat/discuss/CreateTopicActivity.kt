/*
 * Lets a logged-in user type a topic name and then moves on to choosing members for a new group.
 * onCreate binds the views before it attaches the listeners. The next-step action requests a
 * license and then calls createTopic. createTopic checks the name and then takes one of two paths.
 * Public users go to SelectComChatMemberActivity with a member list that starts with the robot
 * account. Other users go through SelectContactFunction.createGroup with the name in a bundle. A
 * text watcher shows the clear button only while the field has text, and it is detached in
 * onDestroy.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt

import java.io.Serializable

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.SelectContactFunction
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog
import zenmeto.cn.xiaohui.license.LicenseManager
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * Registers this screen with ARouter under the given path.
 */
@Route(path = "/im/create_group")
class CreateTopicActivity : BaseNeedLoginBizActivity() {

    companion object {
        /**
         * Only an OK result with this code makes the screen finish.
         */
        private const val REQUEST_CODE = 0x1033
    }
    private lateinit var tvTitle: TextView
    private lateinit var tvSubAction: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var ivCreateGroupHelp: ImageView
    private lateinit var ivDelete: ImageView
    private lateinit var etGroupNameInput: AppCompatEditText
    /**
     * Created on first use and reused for each later show.
     */
    private val helpDialog: GroupCreateHelpDialog by lazy { GroupCreateHelpDialog() }
    /**
     * Lives as long as the activity. The robot entry is added only when the list is empty, so
     * tapping next step again does not add it twice.
     */
    private val selectedMemberSet: MutableList<ComMemberListItem> = arrayListOf()
    private val inputTextWatch: InputTextWatch by lazy { InputTextWatch() }

    /**
     * initView must run before initEvent, because the listeners use the lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_createtopic)
        initView()
        initEvent()
        initData()
    }

    private fun initData() {

    }

    private fun initEvent() {
        llBack.clickWithTrigger {
            finish()
        }
        // createTopic runs right after the license request on every tap, whatever that request
        // does.
        tvSubAction.clickWithTrigger {
            LicenseManager.getInstance().requestLicense()
            createTopic()
        }
        ivCreateGroupHelp.clickWithTrigger {
            showHelpDialog()
        }
        // Clearing the text fires the watcher, which then hides this button.
        ivDelete.clickWithTrigger {
            etGroupNameInput.setText("")
        }
        etGroupNameInput.addTextChangedListener(inputTextWatch)
    }

    @JvmName("helpDialogInstance") private fun getHelpDialog(): GroupCreateHelpDialog {
        return helpDialog
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        tvSubAction = findViewById(R.id.tvSubAction)
        llBack = findViewById(R.id.llBack)
        ivCreateGroupHelp = findViewById(R.id.ivCreateGroupHelp)
        ivDelete = findViewById(R.id.ivDelete)
        etGroupNameInput = findViewById(R.id.etGroupNameInput)
        tvTitle.setText(Cxt.getStr(R.string.create_topic))
        tvSubAction.text = Cxt.getStr(R.string.next_step)
        tvSubAction.visibility = View.VISIBLE
    }
    private fun createTopic() {
        val topicName = etGroupNameInput.text.toString()
        // Only an empty string is rejected, so a name such as "  " passes on.
        if(topicName.isEmpty()) {
            displayToast(getString(R.string.createtopic_notnull))
            return
        }
        // For public users, the robot account is the default member when none are selected yet.
        if(UserService.getInstance().getCurrentUser().isPublic()) {
            if(selectedMemberSet.isEmpty()) {
                val defaultInsertComMemberListItem = ComMemberListItem()
                defaultInsertComMemberListItem.imNameStr = UserService.getInstance().getCurrentUser().getImRobotName()
                selectedMemberSet.add(defaultInsertComMemberListItem)
            }
            val selectCompanyContact = Intent(this, SelectComChatMemberActivity::class.java)
            selectCompanyContact.putExtra("isFromCreateGroup", true)
            // The list is an ArrayList, which lets the cast to Serializable hold for the intent
            // extra.
            selectCompanyContact.putExtra("filterList", selectedMemberSet as Serializable)
            selectCompanyContact.putExtra("topicName", topicName)
            this.startActivity(selectCompanyContact)
        } else {
            // The topic name travels under the key TOPIC_NAME on this path, not topicName.
            val bundle = Bundle()
            bundle.putString("TOPIC_NAME", topicName)
            SelectContactFunction.createGroup(this, bundle)
        }
    }

    private fun showHelpDialog() {
        getHelpDialog().show(supportFragmentManager, "GroupCreateHelpDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than OK returns early and never reaches super.
        if(Activity.RESULT_OK != resultCode) {
            return
        }
        // On a matching code the screen finishes, and super still receives the result afterward.
        if(REQUEST_CODE == requestCode) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the same watcher instance that initEvent attached.
        etGroupNameInput.removeTextChangedListener(inputTextWatch )
    }

    inner class InputTextWatch : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The clear button is shown only when the field holds at least one character.
            ivDelete.visibility = if (etGroupNameInput.text != null && etGroupNameInput.text!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
