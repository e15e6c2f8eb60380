/*
 * Gson-mapped record of one injected app, where has_binded and im_username decide whether a click
 * opens the info screen or an embedded chat.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

public class InjectAppInfo extends AbstractCloudAccount implements Serializable {

    @SerializedName("icon_url")
    public String imgPath;
    /**
     * appName is filled from the outer_id key, not from a name key.
     */
    @SerializedName("outer_id")
    public String appName;
    public boolean has_binded;
    public String im_username;

    @Override
    protected int getDefaultSrcId() {
        return 0;
    }

    @Override
    public String getDisplayDesc() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String toString() {
        return "InjectAppInfo{" +
                "imgPath='" + imgPath + '\'' +
                ", appName='" + appName + '\'' +
                ", has_binded=" + has_binded +
                ", im_username='" + im_username + '\'' +
                '}';
    }
}
