/*
 * Lets the user pick one member of a group chat room as the on-duty servant. onCreate loads the
 * room entity from the local DAO using the roomAtDomain extra, then fills the member list, then
 * wires the click handlers. Tapping the finish action sends the selected member's imUserName to
 * the server through setRoomCfg. On success it posts a tip message to the group, refreshes group
 * info and closes the screen. On failure it closes the loading dialog and shows a toast.
 */
package zenmeto.cn.xiaohui.im.customerservice

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.SendType
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

/**
 * 设置接待人
 */
@Route(path = "/im/SetServantOnDutyActivity")
class SetServantOnDutyActivity : BaseNeedLoginBizActivity() {

    private lateinit var tvTitle: TextView
    private lateinit var tvSubAction: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var rvConsultList: RecyclerView

    private lateinit var consultAdapter: ConsultAdapter

    /**
     * Set in onCreate by loadChatRoomEntity and stays null if the DAO finds no room for
     * roomAtDomain.
     */
    private var chatRoomEntity: ChatRoomEntity? = null
    /**
     * Read from the intent on first access; an empty string stands in when the extra is absent.
     */
    private val roomAtDomain: String by lazy {
        intent?.getStringExtra(ROOM_AT_DOMAIN) ?: ""
    }

    private fun initListener() {
        llBack.clickWithTrigger {
            finish()
        }
        tvSubAction.clickWithTrigger {
            // The adapter owns the current selection; while nothing is selected, only a hint toast
            // is shown and no request is made.
            val currSelectRoomMember = consultAdapter.currSelectRoomMember
            if (currSelectRoomMember == null) {
                displayToast(Cxt.getStr(R.string.group_consult_setting_select_hint))
            } else {
                val loadingDialog = LoadingDialog(this)
                loadingDialog.setMessage(Cxt.getStr(R.string.group_consult_setting_hint))
                loadingDialog.show()
                val name = currSelectRoomMember.imUserName
                // The loading dialog stays open until one of the two callbacks below closes it.
                GroupChatService.getInstance().setRoomCfg(chatRoomEntity!!.imRoomId, 5, name, {
                    val chatService = GroupMessageService(
                        chatRoomEntity!!.imRoomName + "@" + chatRoomEntity!!.mucName, chatRoomEntity!!.subjectId, chatRoomEntity!!.naturalName
                    )

                    // The visible text is the member's trueName followed by the localized success
                    // suffix. The JSON payload carries the change type, true_name and
                    // im_user_name. A send failure is only logged and does not stop the success
                    // path below.
                    chatService.sendTipMessage(currSelectRoomMember.trueName + Cxt.getStr(R.string.group_consult_setting_success_hint), JSONConstructor.builder()
                        .put("type", "duty_servant_change")
                        .put("true_name", currSelectRoomMember.trueName)
                        .put("im_user_name", name)
                        .build(), SendType.REMOTE) { _, msg ->
                        Log.e(LOG_TAG, "send tip failed:$msg")
                    }

                    // Uses the same roomAtDomain key that loadChatRoomEntity used, so the refresh
                    // targets this room.
                    GroupChatService.getInstance().updateGroupInfo(roomAtDomain)

                    displayToast(Cxt.getStr(R.string.group_consult_setting_success))
                    loadingDialog.close()
                    finish()
                }, { reason, msg ->
                    loadingDialog.close()
                    // Only for reason 530 is the callback's own message shown to the user; every
                    // other reason gets the generic failure string.
                    if (530 == reason) {
                        displayToast(msg)
                    } else {
                        displayToast(Cxt.getStr(R.string.group_consult_setting_fail))
                    }
                })
            }
        }
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        tvSubAction = findViewById(R.id.tvSubAction)
        llBack = findViewById(R.id.llBack)
        rvConsultList = findViewById(R.id.rvConsultList)

        tvTitle.text = Cxt.getStr(R.string.group_consult_setting_title)

        tvSubAction.visibility = View.VISIBLE
        tvSubAction.text = Cxt.getStr(R.string.finish)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvConsultList.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        rvConsultList.addItemDecoration(dividerItemDecoration)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider))

        // Receives the room's member list as is, which is null when no room entity was loaded.
        consultAdapter = ConsultAdapter(this, R.layout.listitem_select_servant_member, chatRoomEntity?.members)
        rvConsultList.adapter = consultAdapter
        consultAdapter.notifyDataSetChanged()
    }

    private fun loadChatRoomEntity() {
        chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_servant_on_duty)
        // Must run before initView, because the adapter is built from chatRoomEntity's members.
        loadChatRoomEntity()
        initView()
        initListener()
    }

    companion object {
        private const val LOG_TAG = "SetServantOnDutyActivity"

        /**
         * Intent extra key the caller must set to the room identifier used for the DAO lookup and
         * the group info refresh.
         */
        const val ROOM_AT_DOMAIN = "roomAtDomain"
    }
}
