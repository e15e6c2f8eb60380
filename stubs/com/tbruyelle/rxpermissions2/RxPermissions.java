// Stand-in for RxPermissions 2 (not served by Maven): the code only creates it for an activity and never asks through it.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

public class RxPermissions {
    public RxPermissions(Activity activity) {
    }
}
