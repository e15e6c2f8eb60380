/*
 * Receives the list of shared cloud accounts once it is loaded.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import java.util.List;

public interface ListSharedCloudAccountListener {
    void callback(List<SharedCloudAccount> sharedCloudAccounts);
}
