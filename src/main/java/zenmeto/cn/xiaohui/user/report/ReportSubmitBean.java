/*
 * Carries one complaint or report as public string fields, filled in by
 * ReportDetailActivity.submitReport; happenDate holds epoch milliseconds as text and
 * targetObjectId holds a room id or IM user name.
 */
package zenmeto.cn.xiaohui.user.report;

import java.util.List;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class ReportSubmitBean extends BaseBen {

    public String token;
    public String firstCategory;
    public String secondCategory;
    public String happenDate;
    /*租户名称*/
    public String domainName;
    public String feedbackUser;
    public String feedbackImUserName;
    public String targetObject;
    public String targetObjectId;
    public String description;
    public List<FileObject> files;

    public static class FileObject extends BaseBen{
        String filePath;
    }
}
