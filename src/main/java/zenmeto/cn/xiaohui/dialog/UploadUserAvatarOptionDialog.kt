/*
 * Builds a full-screen popup offering three choices: pick from album, use a random avatar, or
 * cancel. It is anchored at the bottom of the host activity's content view. The init block
 * inflates the layout, makes the window focusable with a half-transparent background, and binds
 * each option's click to a handler. The two picking handlers notify the listener and then dismiss,
 * while cancel only dismisses. Callers create an instance with build or the constructor and then
 * call show.
 */
package zenmeto.cn.xiaohui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import zenmeto.cn.xiaohui.R

@SuppressLint("ValidFragment")
class UploadUserAvatarOptionDialog (//必须,用于获取Context等
                            var activity: Activity, var listener: UploadUserAvatarOptionDialogListener) :PopupWindow(){

    companion object {
        /**
         * Lets Java callers write UploadUserAvatarOptionDialog.build without going through
         * Companion.
         */
        @JvmStatic
        fun build(activity:Activity,listener:UploadUserAvatarOptionDialogListener):UploadUserAvatarOptionDialog{
            return UploadUserAvatarOptionDialog(activity,listener)
        }
    }

    init{
        val mView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_upload_avatar_option, null)
        contentView = mView
        // Both dimensions match the parent, so the translucent background spans the whole popup
        // area behind the option list.
        width = LinearLayout.LayoutParams.MATCH_PARENT
        // 这里设置显示PopupWindow的高度
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        // 设置弹出窗体可点击
        isFocusable = true
        // 实例化一个ColorDrawable颜色为半透明
        val dw = ColorDrawable(0x7f000000)
        // 设置半透明背景
        setBackgroundDrawable(dw)

        mView.findViewById<TextView>(R.id.tvSelectFromAlbumOption).setOnClickListener(this::handleAlbumOption)
        mView.findViewById<TextView>(R.id.tvRandomAvatarOption).setOnClickListener(this::handleRandomAvatarOption)
        mView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::handleCancelOption)
    }

    private fun handleAlbumOption(v: View){
        listener.onSelectAlbumClicked()
        // The listener is notified first, and the popup still closes afterwards whatever the
        // callback does.
        this.dismiss()
    }

    private fun handleRandomAvatarOption(v:View){
        listener.onSelectRandomAvatarClicked()
        this.dismiss()
    }

    private fun handleCancelOption(v:View){
        this.dismiss()
    }

    fun show(){
        // Uses the activity's android.R.id.content view as the anchor with zero offsets, so call
        // this only once the activity window is attached.
        showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

}
