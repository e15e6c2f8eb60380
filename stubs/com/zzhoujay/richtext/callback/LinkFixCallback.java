// Stand-in for the RichText library (not served by Maven): lets the caller style each link.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.LinkHolder;

public interface LinkFixCallback {
    void fix(LinkHolder holder);
}
