/*
 * Chat list row that opens the background push settings route when tapped.
 */
package zenmeto.cn.xiaohui.im

import android.view.View

import com.lanvalor.xhcommonlib.NoDoubleClickListener

import zenmeto.com.xhbizlib.route.RouteProxy

/**
 * 后台推送授权提示,点击跳转到后台推送设置页
 */
class BackgroundPushMsgViewHolder(adapter: AbstractChatMsgAdapter?, view: View?) :
    AbstractMsgViewHolder(view, adapter) {
    override fun setData(msg: AbstractIMMessage) {
        // The listener is replaced on every bind and never reads msg, so every row of this type
        // routes to the same path.
        itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                RouteProxy.navigate("/setting/background_push")
            }
        })
    }
}
