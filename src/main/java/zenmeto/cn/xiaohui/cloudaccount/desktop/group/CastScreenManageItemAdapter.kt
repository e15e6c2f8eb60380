/*
 * Binds a list of CastScreenDesktop entries into rows showing title, grid size, validity status
 * and a shared icon. Each ViewHolder fills its views in setData and opens
 * ShowCastScreenDesktopActivity with the tapped entry as an extra. The adapter also keeps a
 * manage-mode flag that toggleShowManage flips, marking all rows changed.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon

class CastScreenManageItemAdapter(list: List<CastScreenDesktop>) : RecyclerAdapterSafe<CastScreenManageItemAdapter.ViewHolder>() {

    private var desktops: List<CastScreenDesktop> = list
    private var showManage: Boolean = false

    override fun getItemCount(): Int {
        return desktops.size
    }

    /**
     * Only replaces the backing list and sends no change notification, so the caller must notify
     * the adapter afterwards.
     */
    fun setList(sshList: List<CastScreenDesktop>) {
        desktops = sshList
    }

    /**
     * Returns the new flag value after marking every item from 0 to itemCount changed so they are
     * rebound.
     */
    fun toggleShowManage(): Boolean {
        showManage = !showManage
        //更新
        notifyItemRangeChanged(0,itemCount)
        return showManage

    }

    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        holder.setData(desktops[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(R.layout.listitem_cast_screen_manage, parent, false)
        return ViewHolder(holder)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var ssh: CastScreenDesktop? = null
        var iconView: ImageView
        var shareSendView: ImageView
        var shareReceiveView: ImageView
        var textView: TextView
        var infoView: TextView
        var infoViewDetail: TextView

        init {
            iconView = view.findViewById<View>(R.id.cloud_account_listitem_icon) as ImageView
            shareSendView = view.findViewById<View>(R.id.share_send) as ImageView
            shareReceiveView = view.findViewById<View>(R.id.share_receive) as ImageView
            textView = view.findViewById<View>(R.id.my_cloud_account_listitem_txt) as TextView
            infoView = view.findViewById<View>(R.id.my_cloud_account_listitem_info) as TextView
            infoViewDetail = view.findViewById<View>(R.id.my_cloud_account_listitem_detail) as TextView
        }

        //跳转至详情界面
        private fun startDetailActivity(context: Context, castScreenDesktop: CastScreenDesktop) {
            val intent = Intent(context, ShowCastScreenDesktopActivity::class.java)
            // The entry travels whole under the key screen_cast, so the detail screen must read it
            // back with that key.
            intent.putExtra("screen_cast",castScreenDesktop)
            context.startActivity(intent)
        }

        fun setData(ssh: CastScreenDesktop) {
            this.ssh=ssh
            // Theme and seq are joined by eight spaces.
            textView.text = ssh.theme + "        " + ssh.seq
            val pattern = ssh.pattern
            // The label is the truncated square root repeated, e.g. pattern 4 gives 2*2 and 9
            // gives 3*3; 6 is special-cased as 2*3, and 5 would truncate to 2*2.
            val sqrt = Math.sqrt(pattern.toDouble()).toInt().toString()
            infoView.text = if (pattern==6) "2*3" else "$sqrt*$sqrt"
            val status = ssh.status
            // Status 0, 1 and 2 map to fixed labels; any other value leaves the detail text empty.
            val text = when (status) {
                0 -> "永久有效"
                1 -> "时间范围生效"
                2 -> "失效"
                else -> ""
            }
            infoViewDetail.text = text
            // A new listener replaces the old one on each bind, so a recycled row opens the entry
            // it currently shows.
            itemView.setOnClickListener(object :NoDoubleClickListener(){
                override fun noDoubleClick(view: View) {
                    startDetailActivity(view.context,ssh)
                }

            })
            // Every row loads the same icon path, with the placeholder drawable shown until it
            // loads.
            Glide.with(iconView)
                    .load(CloudAccountIcon.CAST_SCREEN_MANAGE.getImagePathListener().imagePath)
                    .apply(RequestOptions().placeholder(R.drawable.icon_cast_screen_manage).centerCrop())
                    .into(iconView)
        }

    }
}
