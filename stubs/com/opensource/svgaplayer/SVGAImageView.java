// Stand-in for the SVGAPlayer library (not served by Maven): an ImageView that shows an .svga item (its first image; frames are not animated).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    public boolean clearsAfterStop = true; // kept for callers: a still frame never stops
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A still frame has no loops to count.
    public void setLoops(int loops) {
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem != null) setImageBitmap(videoItem.firstImage);
    }
}
