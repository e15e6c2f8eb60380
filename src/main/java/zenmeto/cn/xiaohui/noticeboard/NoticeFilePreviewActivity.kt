package zenmeto.cn.xiaohui.noticeboard

import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.nfjg.CommonFilePreviewActivity

/**
 * Previews a notice attachment given by the "filePath" extra; the preview itself is the common one.
 */
@Route(path = "/noticeboard/NoticeFilePreviewActivity")
class NoticeFilePreviewActivity : CommonFilePreviewActivity()
