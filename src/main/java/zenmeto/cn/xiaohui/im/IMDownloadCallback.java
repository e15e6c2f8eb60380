/*
 * Extends the completion callback so a download can also report progress.
 */
package zenmeto.cn.xiaohui.im;

public interface IMDownloadCallback extends IMDownloadCompletionCallback  {
    void onProgressChange(int progress);
}
