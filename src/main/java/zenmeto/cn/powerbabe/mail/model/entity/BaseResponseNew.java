/*
 * Reply wrapper that uses code and message, and whose isSuccess accepts either 100 or 0 as
 * success.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class BaseResponseNew<T> implements Serializable {
    public int code;
    public int count;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 100 || code == 0;
    }
}
