/*
 * Two callbacks, onReject and onAgree, each given a list position and an application id.
 */
package zenmeto.cn.xiaohui.gongfu.callback;

public interface CompanyApplyOnClickLinster{
    void onReject(int position,long companyApplyId);
    void onAgree(int position,long companyApplyId);
}
