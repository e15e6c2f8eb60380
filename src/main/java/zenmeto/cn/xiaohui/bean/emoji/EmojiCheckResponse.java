/*
 * Adds an EmojiCheckRespBean as data on top of EmojiBaseResonse, together with its accessors.
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class EmojiCheckResponse extends EmojiBaseResonse {
    private EmojiCheckRespBean data;

    public EmojiCheckRespBean getData() {
        return data;
    }

    public void setData(EmojiCheckRespBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text from data alone without calling super.toString(), so fields declared in
        // EmojiBaseResonse do not appear.
        return "EmojiCheckResponse{" +
                "data=" + data +
                '}';
    }
}
