/*
 * Emoji response whose data is one emoji packet, beside the inherited code.
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class RespGetEmojPacketiDetailBean extends EmojiBaseResonse {
    private EmojiPacketBean data;

    public EmojiPacketBean getData() {
        return data;
    }
}
