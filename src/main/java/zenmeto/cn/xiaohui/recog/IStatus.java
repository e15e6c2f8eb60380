/*
 * Message codes the recorder listener sends for a finished result and for volume updates.
 */
package zenmeto.cn.xiaohui.recog;

public interface IStatus {
    int STATUS_FINISHED = 6;
    int WHAT_VOLUME = 4004;
}
