/*
 * Callback that receives the FileResponse of a file request.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public interface FileReqCallback {
    void callback(FileResponse res);
}
