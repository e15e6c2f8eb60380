/*
 * Row holder that caches the name text, icon and selection mark views looked up in the row layout.
 */
package zenmeto.cn.xiaohui.im

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.R

class UserDefineChatLisHolder
constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvName: TextView
    var ivIcon: ImageView
    var ivSelect: ImageView

    init {
        // The icon is the view with id desktop_live.
        ivIcon = itemView.findViewById(R.id.desktop_live)
        tvName = itemView.findViewById(R.id.tvName)
        ivSelect = itemView.findViewById(R.id.iv_select)
    }
}
