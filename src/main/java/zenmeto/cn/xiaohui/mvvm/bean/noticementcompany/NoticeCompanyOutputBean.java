/*
 * Response object adding a public response string to BasePojo's fields.
 */
package zenmeto.cn.xiaohui.mvvm.bean.noticementcompany;

import zenmeto.com.xhbizlib.model.BasePojo;

public class NoticeCompanyOutputBean extends BasePojo {
    public String response;
}
