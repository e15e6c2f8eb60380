/*
 * Holds the settings for one call connection and turns them into a WebSocket address whose query
 * string carries the login parameters.
 */
package zenmeto.cn.xiaohui.janus.sdk.model;

public class CallingParam {

    private String bizType;

    private String key;

    private String url;

    private String userId;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    private int userType;

    public String getBizType() {
        return bizType;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Builds the address from url, key and userId, so url must be set first. pid is the current
     * time in milliseconds, so each call yields a new value. client, apiVersion, bizType and ver
     * are fixed here, and bizType in the query is always VideoCall whatever the bizType field
     * holds.
     */
    public String getWebSocketUrl() {
        //key, userName, pid, client, apiVersion
        String url = this.url;
        // Joins with & when url already has a query, so "host/ws?a=1" becomes
        // "host/ws?a=1&key=..."; otherwise the query is started with ?.
        if (url.indexOf("?") > 0) {
            url += "&";
        } else {
            url += "?";
        }
        String res = String.format("key=%s&userName=%s&pid=%d&client=9&apiVersion=%d&bizType=VideoCall&ver=%s", this.key, this.userId, System.currentTimeMillis(), 1, "2.1");
        return url+res;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
