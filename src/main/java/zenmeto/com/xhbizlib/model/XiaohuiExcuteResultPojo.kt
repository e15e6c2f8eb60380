package zenmeto.com.xhbizlib.model

 //技能执行记录表
data class XiaohuiExcuteResultPojo(
    var uuid:String?=null,
    var invocationBody:String?=null,
    var createTime:String?=null,
    var errMsg:String?=null,
    var updateTime:String?=null,
    var pdId:String?=null,
    var chatserverId:Int?=null,
    var xiaohui:String?=null,
    var result:Boolean?=null
):BasePojo()
