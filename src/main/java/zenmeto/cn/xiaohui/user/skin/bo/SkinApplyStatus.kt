/*
 * Pairs an integer apply status with an optional SkinItem and exposes boolean checks on that
 * status. Each check compares against a different constant, so at most one is true at a time, and
 * none is true while the status stays STATUS_UNSET.
 */
package zenmeto.cn.xiaohui.user.skin.bo

class SkinApplyStatus(
    @SkinApplyStatusDef
    var skinApplyStatus:Int = STATUS_UNSET,
    var skinItem:SkinItem? = null
) {
    companion object{
        const val STATUS_APPLY = 2
        const val STATUS_PERSONAL_APPLY = 1
        const val STATUS_ADD_FROM_MARKET = 4
        const val STATUS_CANCEL_APPLY = 5
        const val STATUS_ENTERPRISE_TRY_APPLY = 3
        const val STATUS_UNSET = -1
    }
    /**
     * True for STATUS_APPLY (2), not for STATUS_ENTERPRISE_TRY_APPLY (3), which only
     * iEnterpriseSkinTryApply checks.
     */
    val isEnterpriseSkinApply: Boolean
        get() = skinApplyStatus == STATUS_APPLY
    val isPersonalSkinApply: Boolean
        get() = skinApplyStatus == STATUS_PERSONAL_APPLY
    val isAddSkinFromMarket: Boolean
        get() = skinApplyStatus == STATUS_ADD_FROM_MARKET
    val isCancelSkinApply: Boolean
        get() = skinApplyStatus == STATUS_CANCEL_APPLY
    fun iEnterpriseSkinTryApply(): Boolean = skinApplyStatus == STATUS_ENTERPRISE_TRY_APPLY
}
