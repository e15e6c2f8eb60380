/*
 * Plain holder for a menu entry's name, icon and url. EmbedAppChatActivity.handleEmbedClick opens
 * the url, titled by the name.
 */
package zenmeto.cn.xiaohui.im;

/**
 * 植入应用的菜单项，显示在聊天输入区的功能面板里
 */
public class EmbedChatkitViewBean extends ChatkitViewBean {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
