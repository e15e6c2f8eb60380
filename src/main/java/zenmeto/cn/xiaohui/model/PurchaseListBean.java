/*
 * Describes one purchased desktop entry and fits it to AbstractCloudAccount: the display name is
 * the desktop name and the description is the account. Gson binds desktop_name and order_type
 * through @SerializedName, and the other fields bind by their own names. There are no setters, so
 * outside code can fill the fields only reflectively, as Gson does.
 */
package zenmeto.cn.xiaohui.model;

import com.google.gson.annotations.SerializedName;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

public class PurchaseListBean extends AbstractCloudAccount {
    private String ip;
    private String account;
    private String url;
    private long expired_at;
    @SerializedName("desktop_name")
    private String desktopName;
    @SerializedName("order_type")
    private int orderType;

    @Override
    protected int getDefaultSrcId() {
        // Fixed for every instance, whatever the entry holds.
        return DeskFile.SRC_MANUAL;
    }

    @Override
    public String getDisplayName() {
        return desktopName;
    }

    @Override
    public String getDisplayDesc() {
        return account;
    }

    public String getIp() { return ip; }
    public String getAccount() { return account; }
    public String getUrl() { return url; }
    /**
     * Returned exactly as stored; no unit conversion happens here.
     */
    public long getExpired_at() { return expired_at; }
    public String getDesktopName() { return desktopName; }
    public int getOrderType() { return orderType; }

    @Override
    public String toString() {
        return "PurchaseListBean{ip='" + ip + "', account='" + account + "', url='" + url + "', expired_at=" + expired_at
                + ", desktopName='" + desktopName + "', orderType=" + orderType + '}';
    }
}
