/*
 * A ScaleTextureView under another name, with only the two-argument constructor that layout
 * inflation uses.
 */
package zenmeto.cn.xiaohui.view.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ScaleTextureGSYView extends ScaleTextureView {
    public ScaleTextureGSYView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
