/*
 * Values are Intent extra keys, and the writing and reading pages must share the same constant for
 * extras to match.
 */
package zenmeto.cn.xiaohui.im.constant

/**
 * IM相关页面之间的Intent常量定义
 */
object IMIntentConstant {
    const val subjectIdExtra = "subjectId"
    const val subjectNameExtra = "subjectName"
    const val roomAtDomainExtra = "roomAtDomain"
    const val managerImNameExtra = "managerImName"
    const val groupNickNameExtra = "groupNickName"
}
