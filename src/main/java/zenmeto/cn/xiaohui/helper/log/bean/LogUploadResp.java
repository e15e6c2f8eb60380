/*
 * Top-level shape of the log-config response: a data object whose content list holds ContentBean
 * entries; LogUploader parses into it, and either level may be null.
 */
package zenmeto.cn.xiaohui.helper.log.bean;

import java.util.List;

public class LogUploadResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }
    }
}
