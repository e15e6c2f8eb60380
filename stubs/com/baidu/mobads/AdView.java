// Stand-in for the Baidu mobads SDK (vendor, not served): an empty banner, no ad is ever loaded.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context, String adPlaceId) { super(context); }

    public void setListener(AdViewListener listener) {}
}
