// Stand-in for the RichText library (not served by Maven): told when the text and its images are shown.
package com.zzhoujay.richtext.callback;

public interface Callback {
    void done(boolean imageLoadDone);
}
