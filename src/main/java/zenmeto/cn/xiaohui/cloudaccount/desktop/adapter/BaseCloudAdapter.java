/*
 * Base adapter for cloud-account lists that holds a public account list and a selectable flag, and
 * joins the accounts' ids into one comma-separated string.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

public abstract class BaseCloudAdapter<T extends AbstractCloudAccount, H extends RecyclerView.ViewHolder>
		extends RecyclerAdapterSafe<H> {
    public boolean selectable;
    public List<T> accounts;

    public String appendIdStrs() {
        // Null, empty and single-account lists all give an empty string.
        if (CommonUtils.isListEmpty(accounts) || accounts.size() == 1) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (T t : accounts) {
            stringBuilder.append(t.getId());
            stringBuilder.append(",");
        }
        // Drops the trailing comma, so ids 3 and 7 give "3,7".
        stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }
}
