/*
 * Returns "group" followed by the current epoch milliseconds; calls within one millisecond give
 * the same id.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

public class GroupIdGenerator {
    public static String generate(){
        return "group"+System.currentTimeMillis();
    }
}
