// Stand-in for the e-sign SDK (vendor, not served): no licence server here, every licence check is refused.
package com.belretra.base.net;

import android.content.Context;

import com.belretra.base.net.request.CheckRequest;

import java.io.IOException;

import io.reactivex.Observable;

public enum RetrofitManager {
    INSTANCE;

    public interface Service {
        Observable<String> checkLicense(String url, CheckRequest request);
    }

    public void init(Context context, String baseUrl) {}

    public Service getService() { return (url, request) -> Observable.error(new IOException("licence check refused: " + url)); }
}
