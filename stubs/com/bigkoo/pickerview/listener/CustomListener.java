// Stand-in for Android-PickerView (not served by Maven): hands over the caller's own picker layout once inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
