// Stand-in for the 360 RePlugin management SDK (vendor, not served): request result callback.
package com.qihoo360.replugin.sdk.net;

import android.os.Bundle;

public interface IResponseListener<T> {
    void onSuccess(T response);
    void onError(int httpCode, int errorCode, String errorMsg, Bundle extra);
}
