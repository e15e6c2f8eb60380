package zenmeto.cn.xiaohui.videomeeting.utils;

import java.security.SecureRandom;

public class MeetingTempChatKeyUtil {
    /**
     * Keys are the timestamp followed by the digits of nextInt(10086), a concatenation, not an
     * arithmetic sum.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * 生成 ChatKey，临时聊天渠道的唯一标识
     */
    public static String getChatKey(){
        // 时间戳 + random(10086)
        return System.currentTimeMillis() + "" + RANDOM.nextInt(10086);
    }
}
