/*
 * Opens the full-screen picture viewer for a notice's images. Only onItemClick acts; the other two
 * callbacks are empty. It turns every relative filePath entry into a URL on BASE_URL and starts
 * the viewer at the tapped position, with the number indicator and the download button enabled.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.view.View

import java.util.ArrayList

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.constants.HttpConstants
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick

class PictureItemClickListener(private val bean: MainMessageBean, private val activity: NoticeDetailActivityRevision) : IOnItemClick<Any> {

    override fun onCommentItemClick(view: View, position: Int, subPosition: Int, mainMessageBean: MainMessageBean, messageCommentBean: NoticeMessageBean) {

    }

    override fun onItemClickWithView(position: Int, subPosition: Int, view: View, item: Any) {

    }

    override fun onItemClick(position: Int, subPosition: Int, item: Any) {
        // Each entry is prefixed as-is. For example, the entry "img/a.jpg" becomes BASE_URL +
        // "img/a.jpg", so the list keeps the same order and size as filePath.
        val listData = ArrayList<String>()
        for (i in 0 until bean.filePath.size) {
            listData.add(HttpConstants.BASE_URL + bean.filePath[i])
        }
        val config = PictureConfig.Builder()
                .setListData(listData)
                .setPosition(position)//图片标记
                .setDownloadPath("xiaohui")//保存的下载文件夹
                .setIsShowNumber(true)//顶部文字显示
                .needDownload(true)//是否需要显示下载按钮
                .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                .build()
        // The built config is passed back to its own gotoActivity together with the host activity
        // that starts the viewer.
        config.gotoActivity(activity, config)
    }
}
