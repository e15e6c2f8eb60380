/*
 * Represents a file on a desktop as a cloud account entry. It extends AbstractCloudAccount and
 * adds desktop ids, a path, a name, share flags, desktop owner details, a selection flag and a
 * FromBean sender. Gson's @SerializedName maps snake_case JSON keys onto the annotated fields,
 * while unannotated fields bind by their own names. The display name and description both come
 * from fileName, and the snake_case getters forward to inherited ones. The two setFrom overrides
 * keep the superclass and the nested FromBean in step.
 */
package zenmeto.cn.xiaohui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

public class DeskFile extends AbstractCloudAccount implements Serializable {
    public static final int SRC_MANUAL = 1;

    /**
     * Boxed so it can be null when never set or absent from the JSON; unboxing a null here throws
     * NullPointerException.
     */
    private Boolean select;
    private String desktopFileId;
    @SerializedName("desktop_id")
    private int desktopId;
    @SerializedName("file_path")
    private String filePath;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("allow_share")
    private boolean allowShare;
    /**
     * being_shared is kept apart from share below; isShared reports share, not this flag.
     */
    @SerializedName("being_shared")
    private boolean beingShare;
    /**
     * Has no annotation, so Gson binds the JSON key share; this is the value isShared returns.
     */
    private boolean share;
    @SerializedName("desktop_name")
    private String desktopName;
    @SerializedName("desktop_username")
    private String desktopUsername;
    /**
     * Sender details, filled from the JSON key from or created on demand by setFromMobile and
     * setFromNickName.
     */
    private FromBean from;


    public String getDesktopFileId() {
        return desktopFileId;
    }

    public int getDesktopId() {
        return desktopId;
    }

    public String getDesktopName() {
        return desktopName;
    }

    public String getDesktopUsername() {
        return desktopUsername;
    }

    @Override
    public String getDisplayDesc() {
        return fileName;
    }

    @Override
    public String getDisplayName() {
        return fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public FromBean getFrom() {
        return from;
    }

    public Boolean getSelect() {
        return select;
    }

    /**
     * Snake_case aliases that only forward to the inherited getters, so both naming styles return
     * the same values.
     */
    public int getSrc_id() {
        return getSrcId();
    }

    public long getValid_from() {
        return getValidFrom();
    }

    public long getValid_until() {
        return getValidUntil();
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public boolean isBeingShare() {
        return beingShare;
    }

    @Override
    public boolean isShared() {
        return share;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public void setBeingShare(boolean beingShare) {
        this.beingShare = beingShare;
    }

    public void setDesktopFileId(String desktopFileId) {
        this.desktopFileId = desktopFileId;
    }

    public void setDesktopId(int desktopId) {
        this.desktopId = desktopId;
    }

    public void setDesktopName(String desktopName) {
        this.desktopName = desktopName;
    }

    public void setDesktopUsername(String desktopUsername) {
        this.desktopUsername = desktopUsername;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    @Override
    public void setFromMobile(String fromMobile) {
        super.setFromMobile(fromMobile);
        // Creates the FromBean on first use, so a sender set before any from object exists still
        // shows up in getFrom. The nested class's private fields are writable here because Java
        // lets the outer class reach them.
        if (from == null)
            from = new FromBean();
        from.mobile = fromMobile;
    }

    @Override
    public void setFromNickName(String fromNickName) {
        super.setFromNickName(fromNickName);
        if (from == null)
            from = new FromBean();
        from.nickname = fromNickName;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /**
     * Prints only the fields declared here; inherited state such as the source id is left out.
     */
    @Override
    public String toString() {
        return "DeskFile{" +
                "desktopFileId='" + desktopFileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", allowShare=" + allowShare +
                ", beingShare=" + beingShare +
                ", share=" + share +
                ", desktopName='" + desktopName + '\'' +
                ", desktopUsername='" + desktopUsername + '\'' +
                ", from=" + from +
                ", desktopId=" + desktopId +
                ", select=" + select +
                '}';
    }


    /**
     * Supplies SRC_MANUAL, value 1, as this type's default source id through the superclass hook.
     */
    @Override
    protected int getDefaultSrcId() {
        return SRC_MANUAL;
    }

    /**
     * Static nested, so it can be created and serialized without a DeskFile instance.
     */
    public static class FromBean implements Serializable {
        private String mobile;
        private String nickname;

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public String toString() {
            return "FromBean{" +
                    "mobile='" + mobile + '\'' +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }
}
