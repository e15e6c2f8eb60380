/*
 * A VideoView subclass that only forwards the constructors used from code and from layout
 * inflation.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SurfaceVideoView extends VideoView {
    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
