/*
 * Serializable data holder for one sensitive-content report: message id and send time, the
 * sender's account fields, the text, a source code from ReportType and a list of nested
 * SensitiveHit entries, one per flagged category. The six-argument constructor fills a message
 * report with dataSource fixed to ReportType.SOURCE_IM_MESSAGE. The no-argument constructor plus
 * setters let other code rebuild or adjust a body, as the appeal path does by switching dataSource
 * afterwards.
 */
package zenmeto.cn.xiaohui.im.censor.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class SensitiveBody implements Serializable {
    /**消息id*/
    private String messageId;
    /**消息发送时间*/
    private long messageSendTime;
    /**数据来源 类型*/
    private int dataSource;
    /**
     * One entry per flagged category returned by the text check; stays null when the body comes
     * from the no-argument constructor and is never set.
     */
    private List<SensitiveHit> sensitiveReportList;
    /**域名*/
    private String domain;
    /**用户名*/
    private String imUserName;
    /**昵称*/
    private String nickName;
    /**内容*/
    private String content;
    /**内容类型*/
    private int contentType;
    /**扩展字段*/
    private String extendData;


    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getDomain() {
        return domain;
    }

    public String getExtendData() {
        return extendData;
    }

    public String getImUserName() {
        return imUserName;
    }

    @NonNull
    public String getMessageId() {
        return TextUtils.isEmpty(messageId)? "" : messageId;
    }

    public long getMessageSendTime() {
        return messageSendTime;
    }

    public String getNickName() {
        return nickName;
    }

    public List<SensitiveHit> getSensitiveReportList() {
        return sensitiveReportList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * SensitiveReporter.appeal calls this to overwrite the source with SOURCE_APPEAL, changing
     * this instance in place.
     */
    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageSendTime(long messageSendTime) {
        this.messageSendTime = messageSendTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSensitiveReportList(List<SensitiveHit> sensitiveReportList) {
        this.sensitiveReportList = sensitiveReportList;
    }

    @Override
    public String toString() {
        // Lists every field, with the nested hits printed through their own toString.
        return "SensitiveBody{" +
                "messageId='" + messageId + '\'' +
                ", messageSendTime=" + messageSendTime +
                ", dataSource=" + dataSource +
                ", sensitiveReportList=" + sensitiveReportList +
                ", domain='" + domain + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", contentType=" + contentType +
                ", extendData='" + extendData + '\'' +
                '}';
    }

    /**
     * @param messageId             消息id
     * @param messageSendTime       发送消息的时间
     * @param domain                公司域名
     * @param userName              用户名
     * @param nickName              昵称
     * @param content               消息内容
     */
    public SensitiveBody(String messageId, long messageSendTime, String domain,  String userName, String nickName, String content) {
        this.messageId = messageId;
        this.messageSendTime = messageSendTime;
        // Every body made by this constructor is marked as coming from an IM message; appeals
        // change it later through setDataSource.
        this.dataSource = ReportType.SOURCE_IM_MESSAGE;
        this.domain = domain;
        this.imUserName = userName;
        this.nickName = nickName;
        this.content = content;
        // Content type is fixed to 1 here, and no parameter lets a caller choose another.
        this.contentType = 1;
    }

    /**
     * Leaves all fields at Java defaults: null strings and list, and 0 for dataSource, contentType
     * and messageSendTime.
     */
    public SensitiveBody() {
    }

    /**
     * One flagged category from the check result: a type and sub-type pair plus the words that
     * matched. It is Serializable so it can travel inside a serialized SensitiveBody.
     */
    public static class SensitiveHit implements Serializable {
        //检测对象
        private int type;
        //子类型
        private int subType;
        //敏感词列表
        private List<String> sensitiveWords;

        public List<String> getSensitiveWords() {
            return sensitiveWords;
        }

        public int getSubType() {
            return subType;
        }

        public int getType() {
            return type;
        }

        public void setSensitiveWords(List<String> sensitiveWords) {
            this.sensitiveWords = sensitiveWords;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "SensitiveHit{" +
                    "type=" + type +
                    ", subType=" + subType +
                    ", sensitiveWords=" + sensitiveWords +
                    '}';
        }

        /**
         * Stores the given list reference as is; SensitiveBodyHelper passes a freshly built list
         * that already merges the words of every hit for this category.
         */
        public SensitiveHit(int type, int subType, List<String> sensitiveWords) {
            this.type = type;
            this.subType = subType;
            this.sensitiveWords = sensitiveWords;
        }

        public SensitiveHit() {
        }
    }
}
