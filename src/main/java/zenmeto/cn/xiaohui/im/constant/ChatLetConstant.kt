/*
 * Compile-time constants for the chatlet feature: a key, an app id and two qualified remote method
 * names.
 */
package zenmeto.cn.xiaohui.im.constant

object ChatLetConstant {

    const val chatletKey = "一键上云"
    const val chatletAppId = "YOUR_CHATLET_APP_ID"

    const val noticeGetMethod = "zenmeto.chatlet.auditcopyout.AuditCopyOut/noticeGet"
    const val submitAuditMethod = "zenmeto.chatlet.auditcopyout.AuditCopyOut/submitAudit"
}
