/*
 * Receives a download's result code, file key and file once it finishes.
 */
package zenmeto.cn.xiaohui.im;

import java.io.File;

public interface IMDownloadCompletionCallback {
    void onComplete(int code,String fileKey,File file);
}
