/*
 * Serializable base of the emoji responses, carrying only a result code.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.io.Serializable;

public class EmojiBaseResonse implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
