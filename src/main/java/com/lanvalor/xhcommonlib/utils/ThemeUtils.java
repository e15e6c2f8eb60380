/*
 * Builds a ShapeDrawable filled with one color, with equal rounded corners whose radius is given
 * in dp and converted to pixels.
 */
package com.lanvalor.xhcommonlib.utils;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.blankj.utilcode.util.ConvertUtils;

public class ThemeUtils {

    /**
     * 生成shape 的对象
     *
     * @param rgb 填充色
     * @param dp  边角弧度
     */
    public static ShapeDrawable getThemeDrawable(int rgb, float dp) {
        float r = ConvertUtils.dp2px(dp);
        // RoundRectShape reads x and y radius pairs for the four corners from the first eight
        // values, so the ninth entry is not used.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r, r,}; // 左上角 右上角 右下角 左下角
        RectF inset = new RectF(0, 0, 0, 0);  // 内边距
        float[] innerRadii = new float[]{r, r, r, r, r, r, r, r, r,};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, innerRadii);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(rgb);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }
}
