// Stand-in for Tencent Shadow dynamic host (not served): callbacks while entering a plug-in.
package com.tencent.shadow.dynamic.host;

import android.view.View;

public interface EnterCallback {
    void onShowLoadingView(View view);
    void onCloseLoadingView();
    void onEnterComplete();
}
