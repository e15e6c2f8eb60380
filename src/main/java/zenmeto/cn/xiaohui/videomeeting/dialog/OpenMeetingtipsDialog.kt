/*
 * Shows a centred bottom dialog that explains the three meeting-room open types. initView finds
 * the close icon and three text views, and wires the icon to dismiss the dialog. It fills each
 * text view with a heading from PermissionTypeUtils.getStringByOpenType for types 1, 2 and 0,
 * followed by the matching entry of meeting_room_tips. getContentByHtmlHandle renders the heading
 * in a dark font as '#heading:' followed by the tip.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.util.PermissionTypeUtils

class OpenMeetingtipsDialog:BaseBottomDialog(Gravity.CENTER,false,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
    companion object {
        @JvmStatic
        fun newInstance(): OpenMeetingtipsDialog {
            val dialog= OpenMeetingtipsDialog()
            // Marked cancelable, so the dialog can be cancelled as well as closed with the icon.
            dialog.setCancelable(true)
            return dialog
        }
    }
    override fun getLayoutId(): Int {
       return R.layout.dialog_setting_openmeeting_tips
    }

    override fun initView(layoutView: View?) {
        // layoutView may be null; every lookup then yields null, and the null-safe helpers below
        // do nothing.
        val ivClose=layoutView?.findViewById<ImageView>(R.id.ivClose)
        val tvAll=layoutView?.findViewById<TextView>(R.id.tvAll)
        val tvInvite=layoutView?.findViewById<TextView>(R.id.tvInvite)
        val tvNobody=layoutView?.findViewById<TextView>(R.id.tvNobody)
        setIvCloseListener(ivClose)
        initTextView(tvAll,tvInvite,tvNobody)
    }

    private fun onCloseClick(view: View) {
        super.dismiss()
    }

    fun setIvCloseListener(ivClose: ImageView?){
        ivClose?.let {
            it.setOnClickListener {
                onCloseClick(it)
            }
        }
    }



    /**
     * Both strings go in as raw HTML: 'All' and 'anyone joins' give '<font
     * color="#333333">#All:</font>anyone joins', so markup inside either is interpreted.
     */
    fun getContentByHtmlHandle(change:String,normal:String):Spanned{
        val sourceStringBuffer = StringBuffer()
        sourceStringBuffer.append("<font color=\"#333333\">")
        sourceStringBuffer.append("#")
        sourceStringBuffer.append(change)
        sourceStringBuffer.append(":")
        sourceStringBuffer.append("</font>")
        sourceStringBuffer.append(normal)
        return Html.fromHtml(sourceStringBuffer.toString(),Html.FROM_HTML_MODE_LEGACY);
    }

    fun initTextView(tvAll:TextView?,tvInvite:TextView?,tvNobody:TextView?){
        // For each view the array index equals the open type (1, 2, 0), so the array needs at
        // least three entries.
        val meetingRoomTips= resources.getStringArray(R.array.meeting_room_tips)
        tvAll?.let {
            val stringByOpenType = PermissionTypeUtils.getStringByOpenType(context,1)
            it.text=getContentByHtmlHandle(stringByOpenType,meetingRoomTips[1].toString())
        }
        tvInvite?.let {
            val stringByOpenType = PermissionTypeUtils.getStringByOpenType(context,2)
            it.text=getContentByHtmlHandle(stringByOpenType,meetingRoomTips[2].toString())
        }
        tvNobody?.let {
            val stringByOpenType = PermissionTypeUtils.getStringByOpenType(context,0)
            it.text=getContentByHtmlHandle(stringByOpenType,meetingRoomTips[0].toString())
        }
    }


}
