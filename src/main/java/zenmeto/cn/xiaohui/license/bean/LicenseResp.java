/*
 * Holds a response code and a data wrapper around a list of LicenseInfo. toString prints the code
 * and that list, or null when data is absent.
 */
package zenmeto.cn.xiaohui.license.bean;

import java.util.List;

public class LicenseResp {
    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LicenseResp{code=" + code + ", data=" + (data == null ? null : data.list) + '}';
    }

    public static class DataBean {
        private List<LicenseInfo> list;

        public List<LicenseInfo> getList() {
            return list;
        }
    }
}
