/*
 * Fetches the link configuration for the current chat server and, when it applies, shows a
 * clickable image banner that opens the link in a web view. refLinkConfigInit is the only public
 * entry point. It hides the container for groups that are not normal groups; otherwise it posts a
 * request, and when linkType is 1 it shows the container, loads the image and attaches a click
 * handler. On a click, a per-user key-value flag chooses the path: the first click shows a tip
 * dialog whose button opens the link, and later clicks open the link directly.
 */
package zenmeto.cn.xiaohui.im.groupchat.ref_link

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog
import java.net.URLDecoder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity
import org.json.JSONObject

class RefLinkManager {
    companion object {
        const val TAG = "RefLinkManager"

        @JvmStatic
        private fun showRefLinkTipDialog(fragmentManager: FragmentManager, context: Context, linkUrl: String?) {
            val commonOkayDialog = CommonOkayDialog()
            commonOkayDialog.title = Cxt.getStr(R.string.group_ref_link_tip_title)
            val serverName = ChatServerService.getInstance().companyName
            val tipContentText = Cxt.getStr(R.string.group_ref_link_tip_content, serverName)
            // Locates the server name inside the formatted text so that only that substring, from
            // start to end, is coloured red.
            val start = tipContentText.indexOf(serverName)
            val end = start + serverName.length
            val stringBuilder = SpannableStringBuilder(tipContentText)
            stringBuilder.setSpan(ForegroundColorSpan(Cxt.getColor(R.color.image_color_red)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            commonOkayDialog.content = stringBuilder
            commonOkayDialog.positiveStr = Cxt.getStr(R.string.known)
            // Navigation happens only when the dialog's callback fires, and the link is
            // URL-decoded as UTF-8 before routing.
            commonOkayDialog.clickCallBack = {
                ARouter.getInstance().build("/h5/webview")
                        .withString("url", URLDecoder.decode(linkUrl, "utf-8"))
                        .navigation(context)
            }
            // The flag is saved before the dialog is shown, so the tip appears only once per user
            // even if the dialog is dismissed without pressing its button.
            KeyValueDao.getDao("user_control_" + UserService.getInstance().currentUser.imUser).save("group_ref_link", true)
            commonOkayDialog.show(fragmentManager, "RefLinkConfirmDialog")
        }

        // Shows the tip dialog the first time for the current user; returns whether it had already been shown.
        @JvmStatic
        private fun checkAndShowRefLinkTip(fragmentManager: FragmentManager, context: Context, linkUrl: String?): Boolean {
            val pbDao = KeyValueDao.getDao("user_control_" + UserService.getInstance().currentUser.imUser)
            val hasClicked = pbDao.getBoolean("group_ref_link", false)
            if (!hasClicked) {
                showRefLinkTipDialog(fragmentManager, context, linkUrl)
            }
            // Returns the value from before the dialog was shown, so the caller navigates only
            // when no dialog was shown. This keeps a first click from opening the link twice.
            return hasClicked
        }

        @JvmStatic
        fun refLinkConfigInit(chatRoomEntity: ChatRoomEntity?, viewGroup: ViewGroup?, imageView: ImageView?, fragmentManager: FragmentManager) {
            // A null entity counts as eligible; only a known non-normal group hides the container
            // and skips the request.
            if (chatRoomEntity != null && !chatRoomEntity.isNormalGroup) {
                viewGroup?.visibility = View.GONE
                return
            }

            // Both callbacks run on the main thread, which the visibility and image updates inside
            // them require.
            ChatServerRequest.buildBossHost()
                    .url("/group/link/getByChatserverId")
                    .successOnMainThread(true)
                    .failOnMainThread(true)
                    .param("token", UserService.getInstance().currentUserToken)
                    .param("chatserverId", ChatServerService.getInstance().currentChatServerId)
                    .success { response: JsonRestResponse ->
                        val root = JSONObject(response.body)
                        // A response without a result key leaves the container's visibility as it
                        // was. The null-safe linkType check also covers a null configBean.
                        if (root.has("result")) {
                            val result: JSONObject? = root.optJSONObject("result")
                            val configBean = GsonUtils.fromJson(result?.toString(), RefLinkConfigBean::class.java)
                            // Only linkType 1 shows the banner; any other value leaves visibility
                            // untouched.
                            if (configBean?.linkType == 1) {
                                viewGroup?.visibility = View.VISIBLE
                                imageView?.apply {
                                    Glide.with(imageView)
                                            .load(configBean.image)
                                            .into(imageView)
                                    // Inside apply, context resolves to the ImageView's context,
                                    // which is what the tip dialog later uses to navigate.
                                    imageView.clickWithTrigger {
                                        // A true result means the tip was shown on an earlier
                                        // click, so navigation happens here. On the first click,
                                        // the dialog's button handles navigation instead.
                                        if (checkAndShowRefLinkTip(fragmentManager, context, configBean.linkUrl)) {
                                            ARouter.getInstance().build("/h5/webview")
                                                    .withString("url", URLDecoder.decode(configBean.linkUrl, "utf-8"))
                                                    .navigation(imageView.context)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .fail { response: JsonRestResponse ->
                        LogUtils.e(TAG, "refLinkConfigInit-:$response")
                    }
                    .post()
        }
    }
}
