/*
 * Serializable record of one pushed subscription item, filled from JSON whose snake_case keys Gson
 * maps onto these fields.
 */
package zenmeto.cn.xiaohui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订阅id推送信息
 */
public class SubscribeItemInfo implements Serializable{
    public String id;
    public String name;
    public String content;
    public String title;
    @SerializedName("created_time")
    public Long createTime;
    @SerializedName("subscribe_link")
    public String subscribeLink;
    @SerializedName("icon_path")
    public String iconPath;

}
