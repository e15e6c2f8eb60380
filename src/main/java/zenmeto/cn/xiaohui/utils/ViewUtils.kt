/*
 * Builds view decorations from the signed-in user's settings: one helper colours and underlines a
 * range of a TextView's text, and the others draw a repeating watermark over a ViewGroup through
 * Watermark. Each watermark method reads the current user from UserService and draws nothing when
 * that user's display flag is off. Otherwise it builds the text, turns the stored colour into an
 * int with a fixed fallback, and hands both to Watermark.show. The common watermark text comes
 * from the chat server and the user's real name, while the file watermark chooses its text by the
 * user's office watermark type.
 */
package zenmeto.cn.xiaohui.utils

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.widget.TextView

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.Watermark
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService

/**
 * Holds only companion functions, so callers use ViewUtils.name without creating an instance.
 */
class ViewUtils {
    companion object {
        /**
         * Rebuilds the text from its plain String, so any spans already on tv are dropped and only
         * this range ends up styled. start and end index that String and need 0 <= start <= end <=
         * length, or setSpan throws. For "see link" with start 4 and end 8, only "link" takes the
         * resource colour and the underline. EXCLUSIVE_EXCLUSIVE leaves text inserted later at
         * either edge unstyled.
         */
        fun setTextViewUrlColor(tv: TextView, start: Int, end: Int) {
            val builder = SpannableStringBuilder(tv.text.toString())
            builder.setSpan(
                ForegroundColorSpan(Cxt.getColor(R.color.color_0091ff)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = builder
        }


        /**
         * 功能水印
         */
        fun showCommonWatermark(activity: Activity, viewGroup: ViewGroup) {
            val userService = UserService.getInstance()
            val currentUser = userService.currentUser
            // Nothing is drawn when the user's common watermark display flag is off.
            if (currentUser.isWatermarkCommonFileDisplay) {
                // The stored colour is appended after "#1A". When it is six hex digits, the result
                // is an #AARRGGBB string whose first byte is the alpha; any other value makes
                // parseColor throw, and the fallback below is used.
                val mWatermarkColor = "#1A${currentUser.isWatermarkCommonFileColor}"
                val mWatermarkType = currentUser.isWatermarkCommonFiletype      //水印类型
                val mWatermarkWorkNumber = currentUser.isWatermarkCommonFileMobile     //工号
                val mWatermarkEmployeeName = currentUser.isWatermarkCommonFileContent  //名字
                // Server id 2 gives "OC-" plus the real name. Any other server gives that server's
                // company name, a dash and the real name, so company C and name N give "C-N".
                var mWatermarkContent = if (2L == ChatServerService.getInstance().currentChatServerId) {
                    "OC-${currentUser.trueName}"
                } else {
                    "${ChatServerService.getInstance().companyName}-${currentUser.trueName}"
                }
                var mColor: Int
                // Color.parseColor throws IllegalArgumentException for a malformed string, such as
                // an empty stored colour leaving just "#1A", so the alpha_20_333333 resource is
                // used instead.
                try {
                    mColor = Color.parseColor(mWatermarkColor)
                } catch (e: IllegalArgumentException) {
                    mColor = Cxt.getColor(R.color.alpha_20_333333)
                }
                // The last two arguments are 1dp and 160dp converted to pixels with DensityUtil,
                // so they scale with screen density.
                Watermark.getInstance().show(
                    activity,
                    viewGroup,
                    mWatermarkContent,
                    mColor,
                    -30,
                    16,
                    DensityUtil.dp2px(1F),
                    DensityUtil.dp2px(160F)
                )
            }
        }

        /**
         * 文件水印
         */
        fun showFileWatermark(activity: Activity, viewGroup: ViewGroup) {
            val userService = UserService.getInstance()
            val currentUser = userService.currentUser
            // File watermark flags are separate from the common ones; with this display flag off
            // nothing is drawn.
            if (currentUser.isWatermarkOfficeFileDisplay) {
                val mWatermarkColor = "#1A${currentUser.isWatermarkOfficeFileColor}"
                var mWatermarkContent = ""
                val mWatermarkType = currentUser.isWatermarkOfficeFiletype      //水印类型
                val mWatermarkWorkNumber = currentUser.isWatermarkOfficeFileMobile     //工号
                val mWatermarkWorkNumber2 = currentUser.isWatermarkCommonFileMobile     //工号
                val mWatermarkEmployeeName = currentUser.isWatermarkOfficeFileContent  //名字
                // Types 1 and 2 both give the real name, followed by the last four characters of
                // the mobile when their flag is set. Type 1 reads the office flag and type 2 the
                // common flag, so mobile "12345678" gives "N5678". takeLast returns the whole
                // mobile if it is shorter than four. Type 3 gives "OC" on server 2, else the
                // user's own companyName; type 4 gives the stored content, and any other type
                // keeps the empty string.
                when (mWatermarkType) {
                    1 -> mWatermarkContent = if (mWatermarkWorkNumber) "${currentUser.trueName}${
                        currentUser.mobile.takeLast(
                            4
                        )
                    }" else currentUser.trueName

                    2 -> mWatermarkContent = if (mWatermarkWorkNumber2) "${currentUser.trueName}${
                        currentUser.mobile.takeLast(
                            4
                        )
                    }" else currentUser.trueName

                    3 -> mWatermarkContent = if (2L == ChatServerService.getInstance().currentChatServerId) "OC" else "${currentUser.companyName}"
                    4 -> mWatermarkContent = mWatermarkEmployeeName
                }

                var mColor: Int
                try {
                    mColor = Color.parseColor(mWatermarkColor)
                } catch (e: IllegalArgumentException) {
                    mColor = Cxt.getColor(R.color.alpha_20_333333)
                }
                // Uses the six-argument show with -40 and 18 in place of -30 and 16, and passes no
                // dp sizes.
                Watermark.getInstance().show(activity, viewGroup, mWatermarkContent, mColor, -40, 18)
            }
        }

        /**
         * 功能水印
         * @param horizontalGap 水印之间的水平间隔
         */
        fun showCommonWatermark(activity: Activity, viewGroup: ViewGroup, horizontalGap: Int = 0) {
            // Follows the same steps as the two-argument overload but passes horizontalGap to
            // Watermark.show ahead of the two dp sizes. A Kotlin call with only activity and
            // viewGroup resolves to that overload rather than to this one with its default, so the
            // gap is used only when passed explicitly.
            val userService = UserService.getInstance()
            val currentUser = userService.currentUser
            if (currentUser.isWatermarkCommonFileDisplay) {
                val mWatermarkColor = "#1A${currentUser.isWatermarkCommonFileColor}"
                val mWatermarkType = currentUser.isWatermarkCommonFiletype      //水印类型
                val mWatermarkWorkNumber = currentUser.isWatermarkCommonFileMobile     //工号
                val mWatermarkEmployeeName = currentUser.isWatermarkCommonFileContent  //名字
                var mWatermarkContent = if (2L == ChatServerService.getInstance().currentChatServerId) {
                    "OC-${currentUser.trueName}"
                } else {
                    "${ChatServerService.getInstance().companyName}-${currentUser.trueName}"
                }
                var mColor: Int
                try {
                    mColor = Color.parseColor(mWatermarkColor)
                } catch (e: IllegalArgumentException) {
                    mColor = Cxt.getColor(R.color.alpha_20_333333)
                }
                Watermark.getInstance().show(
                    activity,
                    viewGroup,
                    mWatermarkContent,
                    mColor,
                    -30,
                    16,
                    horizontalGap,
                    DensityUtil.dp2px(1F),
                    DensityUtil.dp2px(160F)
                )
            }
        }
    }
}
