/*
 * Generic envelope with a result code, a message and a payload. getData and getValue read the same
 * field, and setData writes it.
 */
package zenmeto.cn.xiaohui.cof.http;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private int result;
    private String message;
    private T value;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }

    public T getData() {
        return value;
    }

    public void setData(T data) {
        this.value = data;
    }
}
