/*
 * Shows a flat list of enterprise contacts and maps them to letter sections for a fast-scroll
 * index. A section is the character code of a BranchUser's first letter. getSections collects
 * these codes through getSectionForPosition, and getPositionForSection searches for the first user
 * with a given code. Rows are drawn by AllContactUserViewHolder along with the current user, and
 * updateList replaces every item before a full refresh.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactTypeInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.AllContactUserViewHolder
import zenmeto.cn.xiaohui.user.UserService

open class AllContactListAdapter(val activity: Activity?) : AbstractContactFootCountAdapter<ContactTypeInterface>(), SectionIndexer {

    companion object{
        private const val TAG = "AllContactUserAdapter"
    }
    /**
     * Read once when the adapter is built, then handed to every bound row.
     */
    private val currentUser = UserService.getInstance().currentUser

    /**
     * For example, section 65 ('A') returns the position, counted among BranchUser items only, of
     * the first user whose first letter is A. The result is -1 when the list is empty or nothing
     * matches.
     */
    override fun getPositionForSection(section: Int): Int {
        if(items.isNullOrEmpty()){
            return -1
        }

        // index within the BranchUser items of the first one whose first letter matches the section
        items.filterIsInstance<BranchUser>().forEachIndexed { index, branchUser ->
            if (!TextUtils.isEmpty(branchUser.firstLetter) && branchUser.firstLetter!![0].toInt() == section) {
                return index
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        // Char(0) is the fallback, so an empty list, an item that is not a BranchUser, or a blank
        // first letter all give section 0.
        var result : Char = Char(0)
        run{
            if(items.isNullOrEmpty()){
                return@run
            }
            val shouldCharSection = items[position]
            if (shouldCharSection is BranchUser) {
                val branchUser = shouldCharSection
                if (!TextUtils.isEmpty(branchUser.firstLetter)) {
                    result = branchUser.firstLetter!![0]
                }
            }
        }
        return result.toInt()
    }

    override fun getSections(): Array<Any> {
        // A HashSet keeps one entry per code, so three users under B add a single entry, and the
        // array follows the set's order.
        val sections = HashSet<Any>()

        for (i in items.indices) {
            sections.add(getSectionForPosition(i))
        }

        return sections.toTypedArray()
    }

        /**
         * Assumes each common position holds a BranchUser; any other ContactTypeInterface item
         * fails the cast.
         */
        override fun onBindCommonViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AllContactUserViewHolder).bindData(currentUser, items[position] as BranchUser,position)
    }

    override fun onCreateCommonViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.list_item_contact_user, parent, false)
        return AllContactUserViewHolder(this,view)
    }

    open fun updateList(allContactList: List<BranchUser>) {
        items.clear()
        items.addAll(allContactList)
        notifyDataSetChanged()
    }
}
