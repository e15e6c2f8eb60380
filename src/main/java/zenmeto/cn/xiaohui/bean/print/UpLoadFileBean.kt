/*
 * Keeps the id, file path and creation time as nullable strings, so no date parsing happens here.
 */
package zenmeto.cn.xiaohui.bean.print

/**
 * 类描述：上传文件返回对象
 */
class UpLoadFileBean{
    var id: String? = null
    var filePath: String? = null
    var createTime: String? = null

    override fun toString(): String {
        return "UpLoadFileBean(id=$id, filePath=$filePath, createTime=$createTime)"
    }
}
