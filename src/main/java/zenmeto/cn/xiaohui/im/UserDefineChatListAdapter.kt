/*
 * Binds chat-item beans of several types into rows with a name, an icon and a selection mark.
 * Whether a row is marked is read from selectList. A click flips the mark on screen and reports
 * the new state and the bean to the listener. The adapter never changes selectList itself, so the
 * listener side has to keep it in step. setItemSelectLister must be called before the first click.
 */
package zenmeto.cn.xiaohui.im

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean

//业务层的数据与展示层的数据适配器
class UserDefineChatListAdapter(userList: List<ChatkitViewBean>, selectList: ArrayList<ChatkitViewBean>) : RecyclerAdapterSafe<UserDefineChatLisHolder>() {

    /**
     * Holds the caller's list by reference and only reads it with contains; a bean counts as
     * selected only while it is in that list.
     */
    val selectPosition: ArrayList<ChatkitViewBean>
    val localList: List<ChatkitViewBean>
    val TAG = "UserDefineChatListAdapter"

    init {
        this.localList = userList
        this.selectPosition = selectList
    }

    /**
     * Reading this before setItemSelectLister runs throws UninitializedPropertyAccessException on
     * the first click.
     */
    lateinit var userDefineChatListAdapter: UserDefineChatListListener

    fun setItemSelectLister(userDefineChatListAdapter: UserDefineChatListListener) {
        this.userDefineChatListAdapter = userDefineChatListAdapter
    }

    override fun getItemCount(): Int {
        return localList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserDefineChatLisHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_user_define_view_item, parent, false)
        return UserDefineChatLisHolder(view)
    }



    override fun onBindViewHolderSafe(holder: UserDefineChatLisHolder, position: Int) {
        holder.ivSelect.visibility = View.VISIBLE
        val bean = localList[position]
        // The branch is chosen by runtime type in this order. A bean that matches none of them
        // leaves the recycled row's old name and icon showing.
        if (bean is FixedChatkitViewBean) {
            val fixedBean = bean
            holder.tvName.setText(fixedBean.nameStrId)
            val skinListener = fixedBean.uriListener
            // When uriListener is set, its path is loaded; otherwise the bean's bundled drawable
            // is used.
            if (skinListener != null) {
                Glide.with(holder.ivIcon).load(skinListener.path).into(holder.ivIcon)
            } else {
                Glide.with(holder.ivIcon).load(fixedBean.iconDrawable).into(holder.ivIcon)
            }
        } else if (bean is SimpleChatletViewBean) {
            val chatlet = bean
            holder.tvName.setText(chatlet.chatkitDisplayName)
            val iconUrl = chatlet.iconUrl
            Log.d(TAG, "simple chatlet icon displaying:" + iconUrl)
            // The listener only logs. Returning false lets Glide go on to put the image, or its
            // error handling, into the view as usual.
            Glide.with(holder.ivIcon).load(iconUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    Log.d(TAG, iconUrl + " load failed")
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    Log.d(TAG, iconUrl + " load success")
                    return false
                }
            }).into(holder.ivIcon)
        } else if (bean is ComplexChatletViewBean) {
            val chatlet = bean
            holder.tvName.setText(chatlet.chatkitDisplayName)
            val iconUrl = chatlet.iconUrl
            Log.d(TAG, "complex chatlet icon displaying:" + iconUrl)
            // Same logging load as the simple chatlet branch, with a different log prefix.
            Glide.with(holder.ivIcon).load(iconUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    Log.d(TAG, iconUrl + " load failed")
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    Log.d(TAG, iconUrl + " load success")
                    return false
                }
            }).into(holder.ivIcon)
        } else if (bean is EmbedChatkitViewBean) {
            val embedBean = bean
            holder.tvName.setText(embedBean.name)
            Glide.with(holder.ivIcon).load(embedBean.icon).into(holder.ivIcon)
        } else if (bean is OpenUserDefineChatletBean) {
            val chatletBean = bean
            holder.tvName.setText(chatletBean.nameStr)
            Glide.with(holder.ivIcon).load(chatletBean.iconDrawable).into(holder.ivIcon)
        }
        // contains relies on equals, so an equal bean in selectList marks the row even if it is a
        // different instance.
        holder.ivSelect.isSelected = selectPosition.contains(bean)
        // The click listener is replaced on every bind, so it always acts on the bean now shown in
        // this row.
        holder.itemView.setOnClickListener { toggleSelect(holder, bean, it) }
    }

    private fun toggleSelect(holder: UserDefineChatLisHolder, bean: ChatkitViewBean, it: View?) {
        // Only the view state is flipped here. If selectList is not updated, the next rebind
        // resets the mark to what contains reports.
        holder.ivSelect.isSelected = !holder.ivSelect.isSelected
        userDefineChatListAdapter.notifySelect(holder.ivSelect.isSelected, bean)
    }
}
