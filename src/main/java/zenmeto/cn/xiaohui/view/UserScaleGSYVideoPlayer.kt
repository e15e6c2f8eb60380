/*
 * Subclass of GSYVideoPlayer's standard player that swaps in layout_scale_video_view through
 * getLayoutId, keeping the superclass's initialisation and constructors unchanged.
 */
package zenmeto.cn.xiaohui.view

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import zenmeto.cn.xiaohui.R

open class UserScaleGSYVideoPlayer : StandardGSYVideoPlayer {
    override fun init(context: Context?) {
        super.init(context)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun getLayoutId(): Int {
        return R.layout.layout_scale_video_view
    }

}
