/*
 * Callback for a click on a report list item, passing its position and reason text.
 */
package zenmeto.cn.xiaohui.user.report.callback;

public interface ReportAdapterItemClickListener {
    public void onReportItemClick(int position, String reason);
}
