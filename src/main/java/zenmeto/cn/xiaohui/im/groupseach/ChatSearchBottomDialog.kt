/*
 * Shows the general five-tab chat search bottom dialog with message history, files, pictures,
 * video and cards. initFragment builds one Intent of chat details and hands it to every fragment
 * through initIntent. Those details come from userDetailInfo or, when useUserDetail is false, from
 * the stored chat room for roomAtDomain. userDetailInfo and groupNickName are read while the view
 * is bound, so callers set them after getInstance and before showing.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.content.Intent
import android.view.View
import com.lanvalor.xhcommonlib.utils.Cxt
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.IMChatDataDao

class ChatSearchBottomDialog : BaseChatBottomSearchDialog() {
    private var xiaohuiAssistant: Boolean = false
    internal var groupNickName: String = ""
    private var useUserDetail: Boolean = true

    var userDetailInfo: CoupleChatSearchHelper.UserDetailInfo? = null

    companion object {
        const val TAG = "ChatSearchBottomDialog"

        /**
         * selectedTab indexes the five tabs in the order history, file, picture, video, card, so
         * it must lie in 0..4.
         */
        @JvmStatic
        fun getInstance(
            height: Int,
            roomAtDomain: String,
            useUserDetail: Boolean = true,
            selectedTab: Int,
            xiaohuiAssistant: Boolean = false,
        ): ChatSearchBottomDialog {
            val dialog = ChatSearchBottomDialog()
            dialog.height = height
            dialog.roomAtDomain = roomAtDomain
            dialog.useUserDetail = useUserDetail
            dialog.selectedTab = selectedTab
            dialog.xiaohuiAssistant = xiaohuiAssistant
            return dialog
        }
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        tvSearchTitle.text = Cxt.getStr(R.string.search)
    }

    fun setGroupNickName(groupRickName: String?) {
        this.groupNickName = groupRickName ?: ""
    }

    override fun initFragment() {
        mTitleList = listOf(
            Cxt.getStr(R.string.group_search_type_history),
            Cxt.getStr(R.string.group_search_type_file),
            Cxt.getStr(R.string.group_search_type_picture),
            Cxt.getStr(R.string.calling_video),
            Cxt.getStr(R.string.group_search_type_card)
        )
        val historyFragment: BaseSearchFragment = SearchMsgRecordFragment()
        val fileFragment: BaseSearchFragment = SearchFileRecordFragment()
        val imgVideoFragment: BaseSearchFragment = SearchImgRecordFragment()
        val videoFragment: BaseSearchFragment = SearchVideoRecordFragment()
        val cardFragment: BaseSearchFragment = SearchCardRecordFragment()
        // Used only as a bag of extras; the same instance goes to all five fragments.
        val intent = Intent()
        if (useUserDetail) {
            // Because of the safe calls, a null userDetailInfo still puts each key with a null
            // value; xiaohuiAssistant is passed only in this branch.
            intent.putExtra("conversationName", userDetailInfo?.conversationName)
            intent.putExtra("conIcon", userDetailInfo?.conIcon)
            intent.putExtra("isXiaohuiAssistant", xiaohuiAssistant)
            intent.putExtra("isFromGroup", userDetailInfo?.isFromGroup)
            intent.putExtra("target", userDetailInfo?.targetAtDomain)
            intent.putExtra("target2", userDetailInfo?.target2)
        }else{
            val chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(roomAtDomain)
            if (chatRoom != null) {
                // The target joins the room name and the muc name, so "room1" and "conf" give
                // "room1@conf"; if no room is found, none of these extras are set.
                val target = chatRoom.im_room_name + "@" + chatRoom.muc_name
                intent.putExtra("isFromGroup", true)
                intent.putExtra("target", target)
                intent.putExtra("subjectId", chatRoom.subject_id)
                intent.putExtra("imRoomId", chatRoom.imRoomId)
                intent.putExtra("conversationName", chatRoom.subject_name)
            }
        }
        // Added in both branches, so every fragment learns it was opened from this dialog and gets
        // the nickname, which is empty when none was set.
        intent.putExtra("groupRickName", groupNickName)
        intent.putExtra("fromBottomDialog", true)
        historyFragment.initIntent(intent)
        fileFragment.initIntent(intent)
        imgVideoFragment.initIntent(intent)
        videoFragment.initIntent(intent)
        cardFragment.initIntent(intent)
        mFragmentList.add(historyFragment)
        mFragmentList.add(fileFragment)
        mFragmentList.add(imgVideoFragment)
        mFragmentList.add(videoFragment)
        mFragmentList.add(cardFragment)
        mPagerAdapter.notifyDataSetChanged()
    }

}
