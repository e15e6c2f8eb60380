/*
 * The base video view under the same simple name in this package, built only through the
 * two-argument inflation constructor.
 */
package zenmeto.cn.xiaohui.view.video.surface;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class SimpleTextureViewPlayer extends zenmeto.cn.xiaohui.view.video.SimpleTextureViewPlayer {
    public SimpleTextureViewPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
