/*
 * Serializable value object for one daily-info entry. EveryDayService.parseInfo fills it field by
 * field from a JSON object, and each getter and setter only reads or writes one field.
 */
package zenmeto.cn.xiaohui.im.everyday;

import java.io.Serializable;

public class EveryDayItem implements Serializable{
    private String icon;
    private String function_title;
    private String company_name;
    private String link_url;

    /**
     * Chat server the entry belongs to, read from "chatserver_id". When polling is off, parseInfo
     * compares it with the current chat server id to pick the single entry it delivers.
     */
    private long chatServerId;
    private long create_time;
    private String function_type;
    private long id;
    private String content;
    /**
     * Filled from the "company_logo" key, while the other string fields use keys equal to their
     * own names. optString returns an empty string when a key is absent, so after parsing these
     * fields are empty rather than null.
     */
    private String companyLogo;

    public long getChatServerId() {
        return chatServerId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getFunction_title() {
        return function_title;
    }

    public String getFunction_type() {
        return function_type;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFunction_title(String function_title) {
        this.function_title = function_title;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
