/*
 * Shows contacts as selectable rows grouped under letter headers and keeps the chosen user keys in
 * localSelectList. The SectionIndexer methods use the character code of each item's first letter
 * as its section number, and a header is shown only at the first row with that section. Each row's
 * checkbox is tagged with userAtDomain, checked from localSelectList and enabled or disabled from
 * selectList, mutableSelectedList and filterList. A click on an enabled row toggles its key in
 * localSelectList.
 */
package zenmeto.cn.xiaohui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils

class CommonXHContactListAdapter: RecyclerAdapterSafe<CommonXHContactListAdapter.MyViewHolder>(), SectionIndexer {
    private var memberList:List<ComMemberListItem>?=null
    /**
     * Assigning appends these keys to localSelectList, so they show checked; binding tests this
     * list first and disables these rows.
     */
    var selectList=ArrayList<String>()
        set(value) {
            field=value
            localSelectList.addAll(field)
        }
    /**
     * Assigning also appends to localSelectList; these rows stay enabled unless selectList holds
     * the same key.
     */
    var mutableSelectedList=ArrayList<String>()
        set(value) {
            field=value
            localSelectList.addAll(field)
        }
    /**
     * Keys here are disabled unless selectList or mutableSelectedList matches first.
     */
    var filterList=ArrayList<String>()
    var localSelectList= ArrayList<String>()

    fun setMemberList(memberList: List<ComMemberListItem>?){
        this.memberList=memberList
    }

    override fun getItemCount(): Int {
        return if (memberList != null) memberList!!.size else 0
    }

    /**
     * Section numbers are character codes, not indices: section 65 matches items whose first
     * letter starts with A. Returns the first matching index, or -1 for a null or empty list or no
     * match.
     */
    override fun getPositionForSection(section: Int): Int {
        memberList?.run {
            if (isNullOrEmpty())return -1
            forEachIndexed { index, item ->
                val firstLetter = item.getFirstLetter()
                if (firstLetter[0].code == section){
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Needs memberList to be set and a position below getItemCount.
     */
    override fun getSectionForPosition(position: Int): Int {
        val userOrGroup = memberList!![position]
        val firstLetter = userOrGroup.getFirstLetter()
        return firstLetter[0].code
    }

    /**
     * The HashSet keeps each character code once, so the array holds one Int per distinct first
     * character, in no defined order.
     */
    override fun getSections(): Array<Any> {
        val sectionIndexer = HashSet<Any>()
        memberList?.run {
            if (isNullOrEmpty())return@run
            forEachIndexed { index, _ ->
                sectionIndexer.add(getSectionForPosition(index))
            }
        }
        return sectionIndexer.toArray()
    }
    companion object{
        /**
         * 处理联系人选择切换
         */
        private fun toggleContactSelection(
            holder: MyViewHolder,
            adapter: CommonXHContactListAdapter,
            view: View
        ) {
            if (holder.cbIsSelected.isEnabled) {
                // The key is the userAtDomain tagged at bind time; only the checkbox and
                // localSelectList change, and no count is reported.
                val key = holder.cbIsSelected.tag as String
                if (holder.cbIsSelected.isChecked) {
                    // 当前已选中,需要取消选择
                    if (adapter.localSelectList.contains(key)) {
                        adapter.localSelectList.remove(key)
                        holder.cbIsSelected.isChecked = false
                    }
                } else {
                    // 当前未选中,需要选中
                    if (!adapter.localSelectList.contains(key)) {
                        adapter.localSelectList.add(key)
                        holder.cbIsSelected.isChecked = true
                    }
                }

            }
        }
    }
    override fun onBindViewHolderSafe(holder: MyViewHolder, position: Int) {
        val item = memberList!![position]
        holder.username.text = item.nickName
        val section = getSectionForPosition(position)
        // 如果当前位置等于该分组需要显示的位置,则显示该组的首字母
        if (getPositionForSection(section) == position) {
            holder.showLetter.visibility = View.VISIBLE
            holder.showLetter.text = item.getFirstLetter()
        } else {
            holder.showLetter.visibility = View.GONE
        }
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.context,holder.userFace,item.getHead())
        holder.cbIsSelected.tag=item.userAtDomain
        // Rebuilt from localSelectList on every bind, so recycled holders show the right state.
        holder.cbIsSelected.isChecked=localSelectList.contains(item.userAtDomain)
        holder.cbIsSelected.isEnabled = when {
            selectList.contains(item.userAtDomain) -> false  // 原有选择的禁用
            mutableSelectedList.contains(item.userAtDomain) -> true  // 新选择的可以取消
            filterList.contains(item.userAtDomain) -> false  // 过滤列表的禁用
            else -> true
        }

        // 点击事件
        holder.itemView.setOnClickListener {
            toggleContactSelection(holder, this, it)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_commember_list, parent, false)
        return MyViewHolder(v)
    }

    inner class MyViewHolder(itemView: View?) : RecyclerView.ViewHolder (itemView!!as View){
        var showLetter: TextView = itemView!!.findViewById(R.id.show_letter)
        var userFace: ImageView = itemView!!.findViewById(R.id.user_face)
        var username: TextView = itemView!!.findViewById(R.id.username)
        var cbIsSelected: CheckBox = itemView!!.findViewById(R.id.cb_isSelected)
    }

}
