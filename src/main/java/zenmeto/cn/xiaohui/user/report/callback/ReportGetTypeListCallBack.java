/*
 * Callback interface that hands a list of ReportComplainBean objects to its receiver.
 */
package zenmeto.cn.xiaohui.user.report.callback;

import java.util.List;

import zenmeto.cn.xiaohui.user.model.ReportComplainBean;

public interface ReportGetTypeListCallBack {
    public void callBack(List<ReportComplainBean> auditTypeList);
}
