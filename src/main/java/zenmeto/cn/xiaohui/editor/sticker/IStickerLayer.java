/*
 * Declares what an editable sticker layer must support: showing, hiding or removing itself,
 * reporting its frame, drawing onto a canvas at a rotation, reacting to gesture scaling, and
 * holding parent callbacks.
 */
package zenmeto.cn.xiaohui.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 贴纸 编辑层
 */
public interface IStickerLayer {
    boolean remove();

    boolean dismiss();

    boolean show();

    boolean isShowing();

    RectF getFrame();

    void onDrawSticker(Canvas canvas, int rotation);

    void onGestureScale(Matrix matrix, float scale);

    void registerCallback(IStickerParent stickerParent);

    void unregisterCallback(IStickerParent stickerParent);
}
