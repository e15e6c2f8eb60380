/*
 * Three plain constants, HOST, JOIN and AUDIT, for the current user; they have no fields or
 * methods.
 */
package zenmeto.cn.xiaohui.videomeeting.bean;

public enum CurrentUserRollInfo {
    HOST,
    JOIN,
    AUDIT
}
