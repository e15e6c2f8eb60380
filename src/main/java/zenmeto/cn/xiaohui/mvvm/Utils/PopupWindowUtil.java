/*
 * Computes screen coordinates for a popup. It measures the content view with no size limits and
 * compares its height with the space left under the anchor. It returns an {x, y} pair placing the
 * popup below the anchor when it fits and above it otherwise, in both cases flush with the right
 * edge of the screen.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.view.View;

import com.lanvalor.xhcommonlib.utils.DensityUtils;

public class PopupWindowUtil {


    /*
    计算popupWindow显示的坐标:
    锚点下方空间足够时显示在锚点下方,否则显示在锚点上方,水平方向靠屏幕右侧
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
//        获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
//        获取屏幕的高宽
        final int screenHeight = DensityUtils.getDisplayHeight(anchorView.getContext());
        final int screenWidth = DensityUtils.getDisplayWidth(anchorView.getContext());

//        measureHeight为popup要显示的内容控件的高
//        measureWidth 为popup要显示的内容控件的宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = contentView.getMeasuredHeight();
        int measuredWidth = contentView.getMeasuredWidth();
//        判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < measuredHeight);
        if (isNeedShowUp) {
//            靠屏幕右侧对齐
            windowPos[0] = screenWidth - measuredWidth;
//            显示在锚点上方
            windowPos[1] = anchorLoc[1] - measuredHeight;
        } else {
            //  靠屏幕右侧对齐
            windowPos[0] = screenWidth - measuredWidth;
//            显示在锚点下方
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
