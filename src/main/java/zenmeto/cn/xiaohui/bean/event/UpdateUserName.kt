package zenmeto.cn.xiaohui.bean.event

/**
 * 更新用户名称事件
 */
class UpdateUserName {
}
