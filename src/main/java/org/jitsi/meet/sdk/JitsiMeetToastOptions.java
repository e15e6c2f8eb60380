/*
 * Holds two end-of-call toast settings and passes them through an Android Bundle: asBundle writes
 * them under fixed keys, and the Bundle constructor reads the same keys back.
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;

public class JitsiMeetToastOptions {
    private boolean isNeedEndToast = true;
    private String endToast = "";


    /**
     * The keys here must match the ones the constructor reads, or the values are lost between
     * write and read.
     */
    Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedEndToast", isNeedEndToast);
        bundle.putString("endToast", endToast);
        return bundle;
    }

    /**
     * A null bundle or a missing key keeps the defaults: toast shown, empty text.
     */
    public JitsiMeetToastOptions(Bundle bundle) {
        if (bundle != null) {
            isNeedEndToast = bundle.getBoolean("isNeedEndToast",true);
            endToast = bundle.getString("endToast", "");
        }
    }

    public JitsiMeetToastOptions() {}


    public String getEndToast() {
        return endToast;
    }

    public boolean isNeedEndToast() {
        return isNeedEndToast;
    }

    public void setEndToast(String endToast) {
        this.endToast = endToast;
    }

    public void setNeedEndToast(boolean needEndToast) {
        isNeedEndToast = needEndToast;
    }
}
