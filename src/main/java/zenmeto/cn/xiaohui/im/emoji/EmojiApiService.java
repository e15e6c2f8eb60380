/*
 * Lazily created singleton that hands out EmojiApi instances produced by RetrofitServiceGenerator
 * for the chat server.
 */
package zenmeto.cn.xiaohui.im.emoji;

import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;

public class EmojiApiService {
    private static String TAG = "EmojiApiService";
    private static volatile EmojiApiService instance;

    /**
     * Double-checked locking; the volatile field lets other threads see only a fully constructed
     * instance.
     */
    public static EmojiApiService getInstance() {
        if (instance == null) {
            synchronized (EmojiApiService.class) {
                if (instance == null) {
                    instance = new EmojiApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the generator on every call; nothing is cached here.
     */
    public EmojiApi getEmojiApi() {
        return RetrofitServiceGenerator.createChatServerApi(EmojiApi.class, true);
    }
}
