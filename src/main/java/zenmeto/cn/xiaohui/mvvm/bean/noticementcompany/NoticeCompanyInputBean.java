/*
 * Carries one domanName value for a company notice request, on top of whatever BasePojo supplies.
 */
package zenmeto.cn.xiaohui.mvvm.bean.noticementcompany;

import zenmeto.com.xhbizlib.model.BasePojo;

public class NoticeCompanyInputBean extends BasePojo {
    private String domanName;

    public NoticeCompanyInputBean(String domanName) {
        this.domanName = domanName;
    }

    public String getDomanName() {
        return domanName;
    }

    public void setDomanName(String domanName) {
        this.domanName = domanName;
    }

    /**
     * Also prints code and message, which this class inherits from BasePojo rather than declaring
     * them.
     */
    @Override
    public String toString() {
        return "NoticeCompanyInputBean{" +
                "domanName='" + domanName + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
