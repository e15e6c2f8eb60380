// Stand-in for the e-sign SDK (vendor, not served): told when an H5 page has loaded.
package com.belretra.esignsdk.h5.base;

public interface OnPageFinishListener {
    void onPageFinish();
}
