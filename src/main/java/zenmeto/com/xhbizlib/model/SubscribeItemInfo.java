/*
 * Serializable subscription entry with public fields read straight from JSON; created_time lands
 * in a boxed Long, so it is null when absent.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeItemInfo implements Serializable {
    public String id;
    public String name;
    public String content;
    @SerializedName("icon_path")
    public String iconPath;
    public String title;
    @SerializedName("subscribe_link")
    public String subscribeLink;
    @SerializedName("created_time")
    public Long createTime;
}
