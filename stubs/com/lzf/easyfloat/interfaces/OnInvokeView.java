// Stand-in for the EasyFloat library (not served by Maven): receives the float's view once it is inflated.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
