/*
 * Draws a filled wave shape. onSizeChanged stores the view size and sets waveUnit to a quarter of
 * the width. Each onDraw sets the amplitude to the view height and the phase to one waveUnit,
 * moves the origin to the centre, and fills the path that buildPath produces. All coordinates
 * scale from these fields, so they stay zero until the size is known.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RippleView extends View {
    private Paint paint;
    private Path path;
    private int height;
    private int width;
    // 振幅
    private float amplitude = 90f;
    private float phase = 0;
    private float waveUnit;
    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    private void drawWave(Canvas canvas) {
        buildPath();
        canvas.drawPath(path, paint);
    }
    private void initPaint() {
        // 定义画笔Paint对象
        paint = new Paint();
        // 画笔宽度
        paint.setStrokeWidth(2);
        // 填充路径内部
        paint.setStyle(Paint.Style.FILL);
        // 画笔颜色
        paint.setColor(Color.BLUE);
        // 画笔设置抗锯齿
        paint.setAntiAlias(true);
    }
    /**
     * Builds a new path on each call. It draws four quadratic curves, each two waveUnits wide,
     * with control points alternating at +amplitude and -amplitude and endpoints on y = 0, then
     * lines up to -height/2 and back. With a width of 400, waveUnit and phase are both 100, so the
     * curves run from x = -500 to 300 around the centre.
     */
    private void buildPath(){
        // 实例化路径
        path = new Path();
        // 把绘图起点移动到左上方
        path.moveTo(-6 * waveUnit + phase, -height);
        // 绘制正弦波形上的第一个波峰
        path.quadTo(-5f * waveUnit + phase, amplitude, -4 * waveUnit + phase, 0);
        // 绘制正弦波形下的第一个波谷
        path.quadTo(-3 * waveUnit + phase, -amplitude, -2 * waveUnit + phase, 0);
        // 绘制正弦波形上的第二个波峰
        path.quadTo(-waveUnit + phase, amplitude, phase, 0);
        // 绘制正弦波形下的第二个波谷
        path.quadTo(waveUnit + phase, -amplitude, 2 * waveUnit + phase, 0);
        // 连线到右侧上边缘
        path.lineTo(2 * waveUnit + phase, -height/2);
        // 连线到左侧上边缘
        path.lineTo(-6 * waveUnit + phase, -height/2);
        // 闭合路径
        path.close();
        // 设置path填充类型为WINDING
        path.setFillType(Path.FillType.WINDING);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        amplitude = (height);
        phase = waveUnit;
        // 将原点移到视图的中央
        canvas.translate(width/2, height/2);
        drawWave(canvas);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // This is integer division, so a width of 402 also gives 100.
        waveUnit = (w/4);
    }

    public void setPaintColor(int color){
        paint.setColor(color);
        invalidate();
    }
}
