/*
 * Serializable holder of four string fields (banner, pointOut, linkUrl, buttonColor) with getters,
 * setters and a toString that prints all four; it has no logic of its own.
 */
package zenmeto.cn.xiaohui.system;

import java.io.Serializable;

public class AccountDomain implements Serializable{
    private String banner;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPointOut() {
        return pointOut;
    }

    private String pointOut;
    private String linkUrl;
    private String buttonColor;

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPointOut(String pointOut) {
        this.pointOut = pointOut;
    }

    @Override
    public String toString() {
        // Each value is quoted, and a null field prints as 'null' because Java string
        // concatenation turns null into that text.
        return "AccountDomain{" +
                "banner='" + banner + '\'' +
                ", pointOut='" + pointOut + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", buttonColor='" + buttonColor + '\'' +
                '}';
    }
}
