/*
 * Holds one account's authentication record. Two helpers derive state from it: isAuthSucceed reads
 * the status text and isUpdate checks whether a settlement account id is present.
 */
package zenmeto.cn.xiaohui.wallet.bean

import android.text.TextUtils

data class NdbAuthInfoBean(
        //卡号
        val cardId: String,
        //证件号码
        val certId: String,
        //证件类型
        val certType: String,
        val chatserverId: Int,
        //结算账户合同审核状态
        val contractStatus: Int,
        //时间
        val createdAt: String,
        //自增id
        val id: Int,
        //IM用户名
        val imUserName: String,
        val memberId: String,
        //手机号
        val mobile: String,
        //姓名
        val name: String,
        //昵称
        val nickName: String,
        val settleAccountId: String,
        //处理结果 等于 succeeded 为认证成功
        val status: String,
        //电话
        val telNo: String,
        //时间
        val updatedAt: String,
        val userName: String,
        val userRealName: String
) {
    /**
     * The check ignores case, so "Succeeded" also passes. Any other status, including an empty
     * one, returns false.
     */
    fun isAuthSucceed(): Boolean {
        return status.equals("succeeded", true)
    }

    /**
     * Returns true only when settleAccountId is non-empty; an empty id gives false.
     */
    fun isUpdate(): Boolean {
        return !TextUtils.isEmpty(settleAccountId)
    }
}
