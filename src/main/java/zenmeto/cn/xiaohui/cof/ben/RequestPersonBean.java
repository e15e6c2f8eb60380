/*
 * Describes one person a post is addressed to, with an access level, and defines equality on
 * identity and access level.
 */
package zenmeto.cn.xiaohui.cof.ben;

import java.util.Objects;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class RequestPersonBean extends BaseBen {
    private int accessible;
    private String imageUrl;
    private String userIds;
    private String userName;

    /**
     * Equal when both userIds and accessible match; imageUrl and userName are ignored. Example: u1
     * with access 1 on both sides is equal even if names differ, but access 1 versus 2 is not.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RequestPersonBean && Objects.equals(this.userIds, ((RequestPersonBean) o).getUserIds())
                && Objects.equals(this.accessible, ((RequestPersonBean) o).getAccessible());
    }

    public int getAccessible() {
        return accessible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Hashes userIds only; equal beans share userIds and so share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userIds);
    }

    public RequestPersonBean setAccessible(int accessible) {
        this.accessible = accessible;
        return this;
    }

    public RequestPersonBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public RequestPersonBean setUserIds(String userIds) {
        this.userIds = userIds;
        return this;
    }

    public RequestPersonBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
