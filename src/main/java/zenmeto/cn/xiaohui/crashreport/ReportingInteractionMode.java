/*
 * Lists three reporting modes: silent, notification and toast.
 */
package zenmeto.cn.xiaohui.crashreport;

enum ReportingInteractionMode
{
    SILENT,
    NOTIFICATION,
    TOAST;
}
