/*
 * Gson-mapped top-level body of the text censor call. It carries the request log id, an error code
 * and message, the overall conclusion, and a list of DataBean entries.
 */
package zenmeto.cn.xiaohui.im.censor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TextCensorResp implements Serializable {

    /**
     * Kept as a long; a missing key leaves logId, like errorCode, at 0.
     */
    @SerializedName("log_id")
    private long logId;
    @SerializedName("error_code")
    private long errorCode;  // 错误码
    @SerializedName("error_msg")
    private String errorMsg;  // 错误信息
    private String conclusion;  // conclusion：审核结论
    private int conclusionType;  // conclusionType：审核结论类型
    /**
     * Null when the JSON has no data key; each element is parsed as a DataBean.
     */
    private List<DataBean> data;

    public String getConclusion() {
        return conclusion;
    }

    public int getConclusionType() {
        return conclusionType;
    }

    public List<DataBean> getData() {
        return data;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getLogId() {
        return logId;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setConclusionType(int conclusionType) {
        this.conclusionType = conclusionType;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    /**
     * Includes data, so each DataBean and its hits are printed in full.
     */
    @Override
    public String toString() {
        return "TextCensorResp{" +
                "logId=" + logId +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", conclusion='" + conclusion + '\'' +
                ", conclusionType=" + conclusionType +
                ", data=" + data +
                '}';
    }
}
