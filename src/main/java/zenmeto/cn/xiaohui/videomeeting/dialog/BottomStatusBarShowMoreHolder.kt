/*
 * Holds the icon and label views of one more-menu row, looked up once, so binding does not search
 * the view tree again.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.videomeeting.R

class BottomStatusBarShowMoreHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView :ImageView = itemView.findViewById(R.id.ivResource)
    val iconContent:TextView = itemView.findViewById(R.id.tvContent)
}
