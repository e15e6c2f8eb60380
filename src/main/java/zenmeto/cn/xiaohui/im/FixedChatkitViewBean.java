/*
 * Holds one fixed chat-kit entry: its ChatkitType, an icon drawable resource id, a name string
 * resource id and an optional IconUriListener, each of which can also be replaced through setters
 * after construction.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.skin.IconUriListener;

public class FixedChatkitViewBean extends ChatkitViewBean{
    private ChatkitType chatkitType;
    private int iconDrawable;
    private int nameStrId;
    private IconUriListener uriListener;

    public FixedChatkitViewBean(ChatkitType chatkitType, int iconDrawable, int nameStrId,IconUriListener uriListener) {
        this.chatkitType = chatkitType;
        this.iconDrawable = iconDrawable;
        this.nameStrId = nameStrId;
        this.uriListener=uriListener;
    }

    public ChatkitType getChatkitType() {
        return chatkitType;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public int getNameStrId() {
        return nameStrId;
    }

    /**
     * Null when no listener was passed in or set, for example after the no-argument constructor.
     */
    @Nullable
    public IconUriListener getUriListener() {
        return uriListener;
    }

    public void setChatkitType(ChatkitType chatkitType) {
        this.chatkitType = chatkitType;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setNameStrId(int nameStrId) {
        this.nameStrId = nameStrId;
    }

    public void setUriListener(IconUriListener uriListener) {
        this.uriListener = uriListener;
    }

    /**
     * Reports type and both resource ids but leaves out the listener.
     */
    @Override
    public String toString() {
        return "FixedChatkitViewBean{" +
                ", chatkitType=" + chatkitType +
                ", iconDrawable=" + iconDrawable +
                ", nameStrId=" + nameStrId +
                '}';
    }

    /**
     * Leaves type and listener null and both resource ids 0 until the setters fill them.
     */
    public FixedChatkitViewBean() {
    }
}
