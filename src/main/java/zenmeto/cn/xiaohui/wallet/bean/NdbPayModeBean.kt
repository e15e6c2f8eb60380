/*
 * Payment-mode settings kept as integer flags, with methods turning each flag into a boolean check
 * against a fixed code.
 */
package zenmeto.cn.xiaohui.wallet.bean

data class NdbPayModeBean(
    val accountMode: Int,
    val allowCashOut: Int,
    val chatserverId: Int,
    val enableStatus: Int,
    val id: Int,
    val useIntegral: Int,
    val moneyRedPacketEnable: Int,
    val balanceRedPacketEnable: Int,
    val pointRedPacketEnable: Int,
    var moneyLimit:String?=null)
{
    fun isDisableRedPacket():Boolean
    {
        // True only when all three red-packet flags are 0; any other value, such as 2, counts as
        // enabled.
        return moneyRedPacketEnable == 0 && balanceRedPacketEnable == 0 && pointRedPacketEnable == 0
    }
    fun isUsePoint(): Boolean {
        return useIntegral == 1
    }

    /**
     * Unlike the flags checked against 1, the account mode matches only the exact value 2.
     */
    fun isChangeMode(): Boolean {
        return accountMode ==2
    }

    fun isAllowTX(): Boolean {
        return allowCashOut == 1
    }
    fun isEnableStatus(): Boolean {
        return enableStatus == 1
    }

    /**
     * The red-packet flags and moneyLimit are not printed.
     */
    override fun toString(): String {
        return "NdbPayModeBean(accountMode=$accountMode, allowCashOut=$allowCashOut, chatserverId=$chatserverId, enableStatus=$enableStatus, id=$id, useIntegral=$useIntegral, isUsePoint=${isUsePoint()}, isChangeMode=${isChangeMode()}, isAllowTX=${isAllowTX()})"
    }

}
