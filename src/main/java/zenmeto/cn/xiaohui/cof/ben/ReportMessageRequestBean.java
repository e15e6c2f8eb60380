/*
 * Carries the data for publishing a post: its text, mentioned users, visibility mode and recipient
 * list, comment and share switches, and extras that depend on the kind of post. Each of the four
 * constructors fills one set of fields and leaves the others null or zero. One takes an icon,
 * title and URL, one adds a price to those, one takes share info, and one takes local and remote
 * file path lists. getAtComposeString turns the mention list into a single comma-joined string.
 */
package zenmeto.cn.xiaohui.cof.ben;

import com.google.gson.annotations.SerializedName;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class ReportMessageRequestBean extends BaseBen {
    private List<String> atArrays; //@的人
    private List<String> fileExtendAttr;
    private String content; //正文
    private int fileType;
    private String shareInfo;
    private boolean commentEnable; //动态评论权限，true-可评论，false-禁止
    private int accessMode;
    private List<RequestPersonBean> person;
    /**
     * Gson reads and writes this under the key share; as a Boolean it could be null, but every
     * constructor assigns it.
     */
    @SerializedName("share")
    private Boolean share; //转发
    private String spaceIconPath; //动态图标
    private String spaceTitle;
    private String spaceUrl;
    /**
     * Boxed, so it stays null unless the constructor that takes a price is used.
     */
    private Float price;
    private List<String> localFilePath;
    private List<String> filePath;

    /**
     * Leaves price, shareInfo and both path lists null.
     */
    public ReportMessageRequestBean(int fileType, String content, String spaceIconPath, String spaceTitle, String spaceUrl, int accessMode,
                                    List<RequestPersonBean> person, boolean commentEnable, boolean share) {
        this.content = content;
        this.spaceIconPath = spaceIconPath;
        this.spaceTitle = spaceTitle;
        this.spaceUrl = spaceUrl;
        this.fileType = fileType;
        this.commentEnable = commentEnable;
        this.accessMode = accessMode;
        this.person = person;
        this.share = share;
    }

    public List<String> getAtArrays() {
        return atArrays;
    }

    /**
     * Appends each entry followed by a comma, then removes the last character to drop the trailing
     * comma. Example: [a, b] builds a,b, and then becomes a,b. If the list check rejects the list,
     * the builder stays empty, the deletion is skipped and the result is an empty string. A null
     * entry appends the text null.
     */
    public String getAtComposeString() {
        StringBuilder atString = new StringBuilder("");
        if (CommonUtils.isListNotEmpty(atArrays)) {
            for (String at : atArrays) {
                atString.append(at);
                atString.append(",");
            }
        }
        // Guards deleteCharAt, which would throw on an empty builder.
        if (atString.length() > 0) {
            atString.deleteCharAt(atString.length() - 1);
        }
        return atString.toString();
    }

    public String getContent() {
        return content;
    }

    public List<String> getFileExtendAttr() {
        return fileExtendAttr;
    }

    public List<String> getFilePath() {
        return filePath;
    }

    public List<String> getLocalFilePath() {
        return localFilePath;
    }

    public void setAtArrays(List<String> atArrays) {
        this.atArrays = atArrays;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileExtendAttr(List<String> fileExtendAttr) {
        this.fileExtendAttr = fileExtendAttr;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }

    public void setLocalFilePath(List<String> localFilePath) {
        this.localFilePath = localFilePath;
    }

    public ReportMessageRequestBean(int fileType, String content, String spaceIconPath, String spaceTitle, String spaceUrl, Float price,
                                    int accessMode, List<RequestPersonBean> person, boolean commentEnable, boolean share) {
        this.content = content;
        this.spaceIconPath = spaceIconPath;
        this.spaceTitle = spaceTitle;
        this.spaceUrl = spaceUrl;
        this.price = price;
        this.fileType = fileType;
        this.commentEnable = commentEnable;
        this.accessMode = accessMode;
        this.person = person;
        this.share = share;
    }

    /**
     * Share-info form; icon, title, URL and price stay null.
     */
    public ReportMessageRequestBean(int fileType, String content, String shareInfo, int accessMode,
                                    List<RequestPersonBean> person, boolean commentEnable, boolean share) {
        this.content = content;
        this.fileType = fileType;
        this.shareInfo = shareInfo;
        this.commentEnable = commentEnable;
        this.accessMode = accessMode;
        this.person = person;
        this.share = share;
    }

    /**
     * Takes person as an ArrayList, and with eight parameters it cannot clash with the
     * seven-parameter share-info form. Icon, title, URL, price and shareInfo stay null.
     */
    public ReportMessageRequestBean(int fileType,
                                    String content,
                                    List<String> localFilePath,
                                    List<String> filePath,
                                    int accessMode,
                                    ArrayList<RequestPersonBean> person,
                                    boolean commentEnable,
                                    boolean share) {
        this.fileType = fileType;
        this.content = content;
        this.localFilePath = localFilePath;
        this.filePath = filePath;
        this.commentEnable = commentEnable;
        this.accessMode = accessMode;
        this.person = person;
        this.share = share;
    }


}
