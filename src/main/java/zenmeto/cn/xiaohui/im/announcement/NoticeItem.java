/*
 * Mutable holder for one notice: title, content, a chat server id, a time value and a company logo
 * string. Each field has a plain getter and setter with no checks; the long fields start at 0 and
 * the strings at null until set.
 */
package zenmeto.cn.xiaohui.im.announcement;

public class NoticeItem {
    private String title;
    private String content;
    private long chatServerId;
    private long time;
    private String companyLogo;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getChatServerId() { return chatServerId; }
    public void setChatServerId(long chatServerId) { this.chatServerId = chatServerId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getCompanyLogo() { return companyLogo; }
    public void setCompanyLogo(String companyLogo) { this.companyLogo = companyLogo; }
}
