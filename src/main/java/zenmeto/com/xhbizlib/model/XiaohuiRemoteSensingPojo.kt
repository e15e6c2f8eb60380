package zenmeto.com.xhbizlib.model

//远端设备信息表
data class XiaohuiRemoteSensingPojo(
    var id:Int?=null,
    var pdId:String?=null,
    var chatserverId:Int?=null,
    var bindTime:String?=null,
    var unBindTime:String?=null,
    var createTime:String?=null,
    var remark:String?=null,
    var sort: Int?=null
):BasePojo()
