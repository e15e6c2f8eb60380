/*
 * Shared codes for charge feedback orders: order type, status and payment method values that the
 * list and detail beans switch on, parameter key names, and view type ids for a multi-item list.
 */
package zenmeto.cn.xiaohui.wallet.bean

object ChargeFeedbackConstant {
    /**
     * 订单类型
     */
    const val TYPE_PAY = 1  // 消费
    const val TYPE_CHARGE = 2  // 充值

    /**
     * 状态
     */
    const val STATUS_HANDING = 1 // 处理中
    const val STATUS_SUCCESS = 2 // 成功
    const val STATUS_FAIL = 3 // 失败
    /**
     * No constant uses 4, and the list bean's status text and color treat 5 the same as any
     * unmatched code, showing it as handling.
     */
    const val STATUS_TIME_OUT = 5 // 过期

    /**
     * 操作方式
     */
    const val METHOD_WECHAT = 1 // 微信
    const val METHOD_ALIPAY = 2 // 支付宝

    /**
     * param
     */
    const val ORDER_TYPE = "type"
    const val ORDER_ID = "id"
    const val ORDER_NUM = "ORDER_NUM"
    const val CHARGE_METHOD = "CHARGE_METHOD"
    const val CHARGE_MONEY = "CHARGE_MONEY"
    const val CHARGE_DESCRIPTION = "CHARGE_DESCRIPTION"
    const val IMAGE_LIST = "IMAGE_LIST"
    const val ADMIN_NOTICE = "admin_notice"


    /**
     * Hex view type ids; ChargeFeedbackListBo always reports UI_TYPE_LIST as its item type.
     */
    const val UI_TYPE_LIST = 0x998          // 列表
    const val UI_TYPE_EMPTY_FOOTER = 0x999 // 列表空白Footer（圆角）
}
