/*
 * Immutable holder for one cloud-account entry: an icon path, an int label and a click listener,
 * each returned unchanged by its getter.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

public class CloudAccountItem {
    private final String itemIconResPath;
    private final int cloudAccountLabel;
    private final NoDoubleClickListener onClickListener;

    /**
     * Stores the arguments as given with no checks, so null values pass straight through to the
     * getters.
     */
    public CloudAccountItem(String itemIconResPath,int cloudAccountLabel, NoDoubleClickListener onClickListener) {
        this.itemIconResPath = itemIconResPath;
        this.cloudAccountLabel = cloudAccountLabel;
        this.onClickListener = onClickListener;
    }

    public int getCloudAccountLabel() {
        return cloudAccountLabel;
    }
    public String getItemIconResPath() {
        return itemIconResPath;
    }
    public NoDoubleClickListener getOnClickListener() {
        return onClickListener;
    }
}
