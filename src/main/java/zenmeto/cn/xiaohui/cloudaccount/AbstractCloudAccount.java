/*
 * Holds the common state of a cloud account record, which Gson maps from snake_case JSON keys,
 * while subclasses supply the default source id and the display text. Share direction is kept as
 * one int compared against three constants, so an account is receiving, sending or neither.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class AbstractCloudAccount implements Serializable{
    public static final int SHARE_STATUS_NONE = 0;
    public static final int SHARE_STATUS_SEND = 1;
    public static final int SHARE_STATUS_RECEIVE = 2;
    /**
     * The initializer calls the abstract getDefaultSrcId() while the superclass part is still
     * being built, before subclass fields are set, so overrides must return a constant rather than
     * read their own fields; setSrcId or a src_id JSON value replaces it later.
     */
    @SerializedName("src_id")
    private int srcId = getDefaultSrcId();

    private String id;
    @SerializedName("share_status")
    private int shareStatus;
    private String remark;
    @SerializedName("valid_from")
    private Long validFrom;
    @SerializedName("valid_until")
    private Long validUntil;
    private String fromMobile;
    private String fromNickName;
    private boolean editable;

    protected abstract int getDefaultSrcId();

    public abstract String getDisplayName();

    public abstract String getDisplayDesc();

    public String getFromMobile() {
        return fromMobile;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getSrcId() {
        return srcId;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public Long getValidUntil() {
        // A missing end time is reported as 0 rather than null, so callers get 0L instead of null;
        // getValidFrom has no such default and may return null.
        return validUntil == null ? 0 : validUntil;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * True only for SHARE_STATUS_RECEIVE (2); isSharing checks SEND (1), and NONE (0) makes both
     * false.
     */
    public boolean isShared(){
        return getShareStatus() == SHARE_STATUS_RECEIVE;
    }

    // Source ids of accounts that were shared to this user
    public boolean isShared2(){
        return getSrcId() == 3 || getSrcId() == 7 || getSrcId() == 4;
    }

    public boolean isSharing(){
        return getShareStatus() == SHARE_STATUS_SEND;
    }


    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }


    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }


    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }


    public void setValidUntil(Long validUntil) {
        this.validUntil = validUntil;
    }
}
