/*
 * Emoji response whose data is a GetEmojiPacketDataBean, beside the inherited code.
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class RespGetEmojPacketiListBean extends EmojiBaseResonse {
    private GetEmojiPacketDataBean data;

    public GetEmojiPacketDataBean getData() {
        return data;
    }
}
