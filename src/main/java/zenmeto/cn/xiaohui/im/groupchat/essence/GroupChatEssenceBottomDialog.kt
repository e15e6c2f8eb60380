/*
 * A bottom dialog whose only own behaviour is supplying the essence layout; initView adds no
 * setup.
 */
package zenmeto.cn.xiaohui.im.groupchat.essence

import android.view.View

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

import zenmeto.cn.xiaohui.R

class GroupChatEssenceBottomDialog(private val height :Int) : BaseBottomDialog() {

    override fun initView(view: View?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_group_chat_bottom_essence
    }

}
