/*
 * Serializable response envelope that pairs an int code with a GetEmojiDataBean. code is 0 and
 * data is null until set, and no code value is interpreted here.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.io.Serializable;

public class ResonseGetEmojiListBean implements Serializable {
    private int code;
    private GetEmojiDataBean data;

    public int getCode() {
        return code;
    }

    public GetEmojiDataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(GetEmojiDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints code first, then the nested page text.
        return "ResonseGetEmojiListBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
