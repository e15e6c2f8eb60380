/*
 * Base for chat targets: it stores the IM address a subclass passes to its chat screen and makes
 * each subclass define how that chat opens.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;

import java.io.Serializable;

public abstract class IMBaseInfo implements Serializable {
    private String imUnameAtDomain;
    public String getImUnameAtDomain() {
        return imUnameAtDomain;
    }
    public void setImUnameAtDomain(String imUnameAtDomain) {
        this.imUnameAtDomain = imUnameAtDomain;
    }
    public abstract void startChatAcitvity(Context context);

}
