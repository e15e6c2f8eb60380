/*
 * Receives the non-null parsed log upload configuration response.
 */
package zenmeto.cn.xiaohui.helper.log;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.helper.log.bean.LogUploadResp;

public interface LogUploadConfigCallback {
    void onSuccess(@NonNull LogUploadResp resp);
}
