/*
 * Holds one decoded third-party account entry. name, xh, token and url sit behind accessors, while
 * thirdPartyName and thirdPartyId are public fields that ThirdPartyEncryptService assigns
 * directly.
 */
package zenmeto.cn.xiaohui.scan;

public class ThirdPartyEncryptInfo {
    private String name;
    private String xh;
    private String token;
    private String url;
    public String thirdPartyName;
    public String thirdPartyId;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getXh() {
        return xh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    @Override
    public String toString() {
        // Prints all six fields, including both public ones; an unset field appears as null.
        return "ThirdPartyEncryptInfo{" +
                "thirdpartyName='" + thirdPartyName + '\'' +
                ", thirdpartyId='" + thirdPartyId + '\'' +
                ", name='" + name + '\'' +
                ", xh='" + xh + '\'' +
                ", token='" + token + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
