package zenmeto.com.xhbizlib.model

/**
 *
 * 名片背景图
 *
 */

data class PersonalCardBackgroundPojo(
    var data: List<String>? = null//data中的数据
) : BasePojo()
