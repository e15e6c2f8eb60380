/*
 * Declares the scale, pivot, rotation and position accessors that the sticker touch helpers read
 * and drive.
 */
package zenmeto.cn.xiaohui.editor.sticker;

/**
 * 贴纸 View
 */
public interface IStickerView {
    void setScale(float scale);

    float getScale();

    void addScale(float scale);

    float getPivotX();

    float getPivotY();

    float getRotation();

    void setRotation(float rotation);

    void setX(float x);

    void setY(float y);
}
