package zenmeto.cn.xiaohui.bean.event

/**
 * 更新置顶列表
 * @param top_type 置顶类型
 * @param type 消息类型
 * @param top 是否置顶
 * @param top_id 置顶id
 * @param top_id_name 置顶id名称
 */
class UpdateUserTopListEvent(
    val top_type: Int,
    val type: String,
    val top: Boolean,
    val top_id: Int,
    val top_id_name: String
)
