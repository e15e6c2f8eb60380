/*
 * Callback for a recording flow: it either finishes with content and file paths or cancels.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.util;

public interface EndListener {
    void finish(String content, String videoUri, String photoUri);

    void cancel();
}
