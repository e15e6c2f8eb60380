/*
 * Shared fail listener that discards every failure by passing its code and message to
 * ChatletService.ignore.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public  final class ChatletFailListener implements  BizFailListener {
        public static final ChatletFailListener INSTANCE = new ChatletFailListener();
    private ChatletFailListener() {
    }
    @Override
    public final void callback(int code, String msg) {
        // The code and message are handed to a method that drops them, so failures routed here
        // leave no trace.
        ChatletService.ignore(code, msg);
    }}
