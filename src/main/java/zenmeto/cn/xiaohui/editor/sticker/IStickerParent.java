/*
 * Declares the callbacks a sticker's container receives when a sticker is dismissed, shown,
 * removed or changes layer, plus the container's vertical scroll and redraw.
 */
package zenmeto.cn.xiaohui.editor.sticker;

import zenmeto.cn.xiaohui.editor.ui.sticker.AbstractStickerView;

public interface IStickerParent {
    void onDismiss(AbstractStickerView stickerView);

    void onLayerChanged(AbstractStickerView stickerView);

    boolean onRemove(AbstractStickerView stickerView);

    void onShowing(AbstractStickerView stickerView);

    int getScrollY();

    void invalidate();
}
