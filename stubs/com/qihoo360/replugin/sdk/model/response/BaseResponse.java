// Stand-in for the 360 RePlugin management SDK (vendor, not served): common response envelope.
package com.qihoo360.replugin.sdk.model.response;

public class BaseResponse<T> {
    public int errno;
    public String errmsg;
    protected T data;

    public boolean isSuccess() { return errno == 0; }

    public T getData() { return data; }
}
