package zenmeto.cn.xiaohui.im.multiforward.bean

/**
 * 批量发送消息结果的数据
 */
class SendBatchResult(
        var toImUserNames: String = "",                                 //imusernames
        var toRoomIds: String = "",                                  //roomid
        var toImUserTrueNames: String = "",                             //昵称或truename
        var showTip: Boolean = false                                    //该结果是否展示
)
