/*
 * Read-only record of one chatlet: numeric id, name, url, token, icon string and two integer
 * codes, chatScope and chatCategory. There are no setters, so every field is filled reflectively,
 * and numbers stay 0 when not filled.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;

/**
 * 用户可用的简单 chatlet
 */
public class UserChatletListDataBean implements Serializable {
    private long id;
    private String name;
    private String url;
    private String token;
    private String icon;
    private int chatScope;
    private int chatCategory;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getIcon() {
        return icon;
    }

    public int getChatScope() {
        return chatScope;
    }

    public int getChatCategory() {
        return chatCategory;
    }
}
