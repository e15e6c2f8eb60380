/*
 * Reports a result code such as CODE_SUCCESS or CODE_FAILURE, with an optional message and
 * payload.
 */
package com.lanvalor.xhcommonlib.callback;

import androidx.annotation.Nullable;

public interface ICallBack {
    int CODE_FAILURE = -1;
    int CODE_SUCCESS = 0;

    void onCallBack(int code, @Nullable String msg, @Nullable Object obj);
}
