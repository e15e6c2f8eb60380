/*
 * Combines the editing-layer and view contracts into a single sticker type.
 */
package zenmeto.cn.xiaohui.editor.sticker;

public interface ISticker extends IStickerLayer,IStickerView{
}
