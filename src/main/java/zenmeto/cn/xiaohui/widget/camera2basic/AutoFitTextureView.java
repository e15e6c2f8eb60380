/*
 * A TextureView that adds nothing yet; both constructor arguments pass straight to TextureView.
 */
package zenmeto.cn.xiaohui.widget.camera2basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
