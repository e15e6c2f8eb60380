/*
 * Holds static counters of forwarded messages, forwarded files and file downloads.
 */
package zenmeto.cn.xiaohui.utils.track;

public class EventTrackerRuntime {
    //转发消息总条数(条)
    public static int messageForwardTime =0;
    //文件转发
    public static int fileForwardTime =0;
    //文件下载
    public static int fileDownloadTime=0;

}
