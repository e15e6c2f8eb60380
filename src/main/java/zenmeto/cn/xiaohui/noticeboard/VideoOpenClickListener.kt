/*
 * Plays a notice's video. The first file path becomes a BASE_URL address, and the player receives
 * either a cached local file or the network URL, whichever is available. The result is wrapped in
 * an IMVideoContent and started in VideoPlayActivity with the "video_from_report" flag set.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.content.Intent
import android.view.View

import com.lanvalor.xhcommonlib.NoDoubleClickListener

import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.constants.HttpConstants
import zenmeto.cn.xiaohui.cof.util.NoticeBoardVideoCatchUtil
import zenmeto.cn.xiaohui.im.smack.IMVideoContent
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity

class VideoOpenClickListener(private val message: MainMessageBean, private val activity: NoticeDetailActivityRevision) : NoDoubleClickListener() {

    override fun noDoubleClick(view: View) {
        val list = message.filePath
        // If filePath is null or empty, the click does nothing.
        if (null != list && list.size > 0) {
            val url = HttpConstants.BASE_URL + list[0]
            // A cache entry that is null or whose file is missing on disk falls back to streaming.
            val videoCatchFile = NoticeBoardVideoCatchUtil.getCatchFile(url)
            var imVideoContent: IMVideoContent
            //有缓存文件时传入本地路径，否则传入网络地址
            imVideoContent = if (null == videoCatchFile || !videoCatchFile.exists()) {
                // The uncached case puts the URL in both the sixth and tenth arguments.
                IMVideoContent(0, 0, null, 0L, null, url, null, 0L, null, url, 0L, null)
            } else {
                // The cached case puts the file's absolute path in the ninth argument and leaves
                // the tenth null.
                IMVideoContent(0, 0, null, 0L, null, url, null, 0L, videoCatchFile.absolutePath, null, 0L, null)
            }
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra("video_from_report", true)
            intent.putExtra("video_content", imVideoContent)
            activity.startActivity(intent)
        }
    }
}
