// Stand-in for the RichText library (not served by Maven): a link tap; returning true means handled.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
