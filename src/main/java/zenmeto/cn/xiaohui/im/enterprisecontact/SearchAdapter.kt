/*
 * Binds each BranchUser to a search-result row showing the name and a circular avatar, and opens a
 * detail screen when the row is tapped. The entry whose imUserName equals the current user's robot
 * name is special-cased: it gets the assistant drawable and opens AssistantDetailActivity. Every
 * other user opens EnterpriseContactDetailActivity with a ContactDetailBean under "bu" and
 * HideChat set to true.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import java.io.Serializable

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget

class SearchAdapter(context: Context, layoutId: Int, datas: MutableList<out BranchUser>?)  : BaseRecyclerAdapter<BranchUser>(context, layoutId, datas) {

    /**
     * Binding stops if the hosting Activity is finishing or destroyed, so no Glide request is
     * started for a dead screen.
     */
    override fun onBindViewHolder(holder: BaseRecViewHolder, pos: Int) {
        val context = holder.itemView.context
        if (context is Activity ){
            if(context.isFinishing ||  context.isDestroyed){
                return
            }
        }
        // Positions past the last item are ignored rather than read.
        if(pos > itemCount - 1) {
            return
        }
        val item = getItem(pos)
        val letter = holder.getView(R.id.letter)
        // The alphabetical letter header is not used in search results.
        letter.visibility = View.GONE
        val itemView = holder.getLinearLayout(R.id.item)
        val tvName = holder.getTextView(R.id.name)
        val ivAvatar = holder.getImageView(R.id.avatar)
        val mContext = ivAvatar.context
        tvName.text = item!!.name
        // Clearing any earlier request on this recycled view prevents an older row's image from
        // arriving late, and the default avatar is set as the starting image.
        GlideApp.with(mContext).clear(ivAvatar)
        ivAvatar.setImageResource(R.drawable.default_avatar)
        // With no avatar URL, only the robot entry gets an image loaded, and any other user keeps
        // the default avatar. With a URL, the bitmap is loaded into a circular target, and the
        // default is shown while loading and on error or a null model.
        if(item.avatarUrl == null) {
            if(item.imUserName ==  UserService.getInstance().currentUser.imRobotName) {
                GlideApp.with(mContext).load(R.drawable.xiaohui_assistant).circleCrop().into(ivAvatar)
            }
        } else {
            GlideApp.with(mContext).asBitmap()
                    .load(item.avatarUrl)
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar)
                    .into(CircleBitmapTarget(ivAvatar))
        }
        itemView.setOnClickListener {
            if(item.imUserName ==  UserService.getInstance().currentUser.imRobotName) {
                val intent = Intent(this@SearchAdapter.mContext, AssistantDetailActivity::class.java)
                this@SearchAdapter.mContext.startActivity(intent)
            } else {
                val intent = Intent(this@SearchAdapter.mContext, EnterpriseContactDetailActivity::class.java)
                // The detail screen receives a ContactDetailBean built from the user and stored as
                // a Serializable extra, and HideChat is set to true.
                intent.putExtra("bu", ContactDetailBean.from(item) as Serializable)
                intent.putExtra("HideChat",true)
                this@SearchAdapter.mContext.startActivity(intent)
            }
        }
    }
}
