/*
 * Image-tap handler for a notice. It maps each stored file path to a URL on BASE_URL, then builds
 * a PictureConfig that opens at the tapped index, saves downloads to the "xiaohui" folder, and
 * shows a placeholder while loading. The comment-click and view-click callbacks do nothing.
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

class PictureItemClickListenerAlt(private val bean: MainMessageBean, private val activity: NoticeDetailActivityRevision) : IOnItemClick<Any> {

    override fun onCommentItemClick(view: View, position: Int, subPosition: Int, mainMessageBean: MainMessageBean, messageCommentBean: NoticeMessageBean) {

    }

    override fun onItemClickWithView(position: Int, subPosition: Int, view: View, item: Any) {

    }

    override fun onItemClick(position: Int, subPosition: Int, item: Any) {
        val listData = ArrayList<String>()
        for (i in 0 until bean.filePath.size) {
            // position indexes into this list, so it should fall in 0 until filePath.size. For
            // example, tapping the second of three images passes position 1.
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
        config.gotoActivity(activity, config)
    }
}
