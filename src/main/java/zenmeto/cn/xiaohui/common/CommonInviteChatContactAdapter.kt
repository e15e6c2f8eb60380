/*
 * Binds a SortedList of conversations into invite-picker rows, each with an avatar, a title and a
 * checkbox, and gives group conversations and one-to-one contacts separate view types. Selection
 * state lives in localSelectList. The four preset-list setters seed it, and row clicks then add or
 * remove ids. After each toggle its size goes to CalculateTotalListener. Whether a row can be
 * toggled is decided at bind time from the preset, mutable and filter lists, so those should be
 * assigned before rows are bound.
 */
package zenmeto.cn.xiaohui.common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.utils.AssistantUtils
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.GlideOptions

/**
 * 公共邀请群聊群组列表适配器类
 */
class CommonInviteChatContactAdapter : RecyclerAdapterSafe<CommonInviteChatContactAdapter.CommonViewHolder>(){
    /**
     * Stored as given by setList. While it is null, getItemCount returns 0, so the non-null
     * assertions below are not reached.
     */
    private var conversationList: SortedList<Conversation>? = null
    /**
     * Contacts use view type 0 and groups use groupViewType (1); both inflate the same layout.
     */
    private var contactViewType: Int = 0
    private var calculateTotalListener: CalculateTotalListener? = null
    private val groupViewType: Int = 1
    /**
     * 需过滤的联系人列表
     */
    var filterList = ArrayList<String>()
    /**
     * 已选中的用户列表
     */
    var selectList: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            // Each assignment appends the given ids to localSelectList without clearing it, so
            // preset ids start out checked. Assigning the same ids again adds them a second time.
            localSelectList.addAll(value)
        }
    /**
     * Ids here stay enabled even when filterList also holds them, because this list is checked
     * before the filter list on bind.
     */
    var mutableSelectedList: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            localSelectList.addAll(value)
        }

    /**
     * 需过滤的群组列表
     */
    var filterGroupList = ArrayList<String>()
    /**
     * Group entries are matched against the room-name@muc-name key built on bind. A match disables
     * the checkbox before any other list is consulted.
     */
    var selectedGroupList: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            localSelectList.addAll(value)
        }

    /**
     * Like mutableSelectedList, but for group keys: a match keeps the row enabled even if
     * filterGroupList holds it too.
     */
    var mutableSelectedGroupList: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            localSelectList.addAll(value)
        }

    /**
     * 定义本地已选中的列表
     */
    var localSelectList: ArrayList<String> = ArrayList()

    /**
     * The default avatar serves as both the loading placeholder and the error image.
     */
    var requestOptions: GlideOptions = GlideOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)

    fun setList(list: SortedList<Conversation>?) {
        conversationList = list
    }

    fun setCalculateTotalListener(calculateTotalListener: CalculateTotalListener) {
        this.calculateTotalListener = calculateTotalListener
    }

    override fun getItemCount(): Int {
        return conversationList?.size() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Any conversation that is not an AbstractGroupConversation is treated as a contact row.
        return if (conversationList!!.get(position) !is AbstractGroupConversation) {
            contactViewType
        } else {
            groupViewType
        }
    }

    override fun onBindViewHolderSafe(holder: CommonViewHolder, position: Int) {
        val conversation = conversationList!![position]
        if (holder.itemViewType == groupViewType) {
            // Looks up the room record for this group under the current user's account; it may be
            // null.
            val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().currentUser.userAtDomain, conversation.targetAtDomain)
            val groupCon = conversation as AbstractGroupConversation
            // Key for every group selection check. For example, room name r1 and muc name m give
            // r1@m, while a missing record gives null@null.
            val localGroupId = "${chatRoomEntity?.imRoomName}@${chatRoomEntity?.mucName}"
            // Groups without refImUserName, or whose room type is 5, get a merged avatar built
            // from member pictures instead of one icon.
            if (conversation.refImUserName == null || chatRoomEntity?.roomType == 5) {
                holder.ivHead.setErrPicResID(R.drawable.default_normal_avator)
                    .setLoadingResID(R.drawable.default_avatar)
                    .setLayoutManager(WeChatLayoutManager(holder.itemView.context))
                    .loadMergedImage(conversation.targetAtDomain) {
                        // Supplies the member avatar URLs that the merged image is drawn from.
                        loadMemberAvatars(groupCon)
                    }
            } else {
                // The custom target hands every drawable (result, error or cleared placeholder) to
                // SImageView.setDrawable.
                GlideApp.with(holder.ivHead)
                    .load(groupCon.iconUrl)
                    .circleCrop().into(object : CustomViewTarget<SImageView, Drawable>(holder.ivHead) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            view.setDrawable(errorDrawable)
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            view.setDrawable(placeholder)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            view.setDrawable(resource)
                        }
                    })
            }
            // The click handler adds or removes this tag in localSelectList, while the checked
            // state below is read using localGroupId.
            holder.cbIsSelected.tag = groupCon.targetAtDomain.toString()
            holder.cbIsSelected.isChecked = localSelectList.contains(localGroupId)
            // Checks run in a fixed order: preset selected disables, mutable selected enables,
            // filtered disables, and anything else enables. So an id in both selectedGroupList and
            // mutableSelectedGroupList ends up disabled.
            if (selectedGroupList.contains(localGroupId)) {
                holder.cbIsSelected.isEnabled = false
            } else {
                if (mutableSelectedGroupList.contains(localGroupId)) {
                    holder.cbIsSelected.isEnabled = true
                } else {
                    if (filterGroupList.contains(localGroupId)) {
                        holder.cbIsSelected.isEnabled = false
                    } else {
                        holder.cbIsSelected.isEnabled = true
                    }
                }
            }
        } else {
            if (AssistantUtils.isXiaohuiAssistant(conversation)) {
                // The assistant conversation always shows the bundled drawable and skips loading
                // from a URL.
                holder.ivHead.setDrawable(holder.itemView.resources.getDrawable(R.drawable.xiaohui_assistant, null))
            } else {
                GlideApp.with(holder.ivHead).load(conversation.iconUrl).circleCrop().into(object : CustomViewTarget<SImageView, Drawable>(holder.ivHead) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.setDrawable(errorDrawable)
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setDrawable(placeholder)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.setDrawable(resource)
                    }
                })
            }
            holder.cbIsSelected.tag = conversation.targetAtDomain
            // Contacts are keyed by targetAtDomain for both the tag and every list check.
            holder.cbIsSelected.isChecked = localSelectList.contains(conversation.targetAtDomain)
            // Same order as for groups, using selectList, mutableSelectedList and filterList.
            if (selectList.contains(conversation.targetAtDomain)) {
                holder.cbIsSelected.isEnabled = false
            } else {
                if (mutableSelectedList.contains(conversation.targetAtDomain)) {
                    holder.cbIsSelected.isEnabled = true
                } else {
                    if (filterList.contains(conversation.targetAtDomain)) {
                        holder.cbIsSelected.isEnabled = false
                    } else {
                        holder.cbIsSelected.isEnabled = true
                    }
                }
            }
        }
        // The assistant's title comes from a string resource rather than from the conversation.
        holder.tvName.text = if (AssistantUtils.isXiaohuiAssistant(conversation)) holder.ivHead.context.getString(R.string.user_im_robot_title) else conversation.title
        // The listener is set again on every bind and reads the checkbox state at click time, so a
        // recycled holder acts on its current row.
        holder.itemView.setOnClickListener { view ->
            if (holder.cbIsSelected.isEnabled) {
                // The tag is cast to String. The group branch converts its tag with toString, and
                // the contact branch stores targetAtDomain directly.
                val itemId: String = holder.cbIsSelected.tag as String
                // Flips the row: a checked row removes its id and an unchecked row adds it. The
                // contains checks keep an id from being added twice by clicks.
                if (holder.cbIsSelected.isChecked) {
                    if (localSelectList.contains(itemId)) {
                        localSelectList.remove(itemId)
                        holder.cbIsSelected.isChecked = false
                    }
                } else {
                    if (!localSelectList.contains(itemId)) {
                        localSelectList.add(itemId)
                        holder.cbIsSelected.isChecked = true
                    }
                }
                // Called after every click on an enabled row and reports the whole local list's
                // size, preset ids included.
                calculateTotalListener?.calculateTotal(localSelectList.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_common_invite_chat, parent, false)
        return CommonViewHolder(view)
    }

    /**
     * Looks up the avatar, name and checkbox views once per holder so binding only has to fill
     * them.
     */
    inner class CommonViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        lateinit var ivHead: SImageView
        lateinit var tvName: TextView
        lateinit var cbIsSelected: CheckBox
        init {
            ivHead = itemView.findViewById(R.id.sivHead)
            tvName = itemView.findViewById(R.id.tvName)
            cbIsSelected = itemView.findViewById(R.id.cbSelected)
        }
    }

    /**
     * Receives the number of entries in localSelectList after each toggle.
     */
    interface CalculateTotalListener {
        fun calculateTotal(total: Int)
    }

    companion object {
        /**
         * Fetches the group's stored member avatars for the current user, to feed the merged group
         * image.
         */
        private fun loadMemberAvatars(groupCon: AbstractGroupConversation): Array<String?> {
            return IMChatDataDao.getInstance()
                .getFirst9MembersAvatars(UserService.getInstance().currentUser.userAtDomain, groupCon.targetAtDomain)
        }
    }
}
