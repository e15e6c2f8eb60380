/*
 * Serializable response envelope that pairs an int code with the EmojiBean returned for an add;
 * nothing here interprets the code.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.io.Serializable;

public class ResponseAddEmojiBean implements Serializable {
    private int code;
    private EmojiBean data;

    public int getCode() {
        return code;
    }

    public EmojiBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(EmojiBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses the label ResponseAddEmojiInfo in its output rather than the class name.
        return "ResponseAddEmojiInfo{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
