// Stand-in for the Huawei HMS push SDK (vendor, not served): error from an HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) { super(message); }
}
