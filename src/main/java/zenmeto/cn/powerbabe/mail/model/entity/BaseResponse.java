/*
 * Generic reply wrapper; isSuccess treats only msgCode 100, the value of Api.REQUEST_SUCCESS, as
 * success.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public int msgCode;
    public int count;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return msgCode == 100;
    }
}
