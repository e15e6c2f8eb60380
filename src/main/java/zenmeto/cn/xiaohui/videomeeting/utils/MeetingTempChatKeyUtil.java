package zenmeto.cn.xiaohui.videomeeting.utils;

import java.security.SecureRandom;

public class MeetingTempChatKeyUtil {
    /**
     * Keys are the arithmetic sum timestamp + nextInt(10086), so within [t, t+10085], not a
     * concatenation.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * 生成 ChatKey，临时聊天渠道的唯一标识
     */
    public static String getChatKey(){
        // 时间戳 + random(10086)
        return System.currentTimeMillis() + RANDOM.nextInt(10086)+"";
    }
}
