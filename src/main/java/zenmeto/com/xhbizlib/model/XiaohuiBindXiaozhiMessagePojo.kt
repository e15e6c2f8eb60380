package zenmeto.com.xhbizlib.model

//感知信息表
data class XiaohuiBindXiaozhiMessagePojo(
    var id:Int?=null,
    var pdId:String?=null,
    var chatserverId:Int?=null,
    var xiaohui:String?=null,
    var createTime:String?=null
):BasePojo()
