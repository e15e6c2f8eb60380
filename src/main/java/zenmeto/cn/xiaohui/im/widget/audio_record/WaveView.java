/*
 * Draws a scrolling audio amplitude waveform. Callers feed samples through addData, which stores
 * their absolute values in a bounded list and limits how often the view redraws. onDraw moves the
 * origin to mid-height, draws a horizontal baseline, then one vertical bar per sample at x = index
 * * space, scaled against maxValue. Paints are built from the color and stroke fields, so setters
 * that change those fields rebuild the paints through invalidateNow. maxValue grows with the
 * loudest sample unless maxConstant is set.
 */
package zenmeto.cn.xiaohui.im.widget.audio_record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;

public class WaveView extends View {


    /**
     * Log tag used when clear reports how many entries it reset.
     */
    private static final String WAVE_VIEW_TAG="WaveView";
    /**
     * 波方画笔
     */
    private Paint wavePaint;

    /**
     * 中心线画笔
     */
    private Paint baseLinePaint;
    /**
     * 清除画笔
     */
    private Paint clearPaint;

    /**
     * 数据维持集合
     */
    private ArrayList<Short> waveData = new ArrayList<>();

    /**
     * 控件的宽、高
     */
    private float width, height;

    /**
     * 波方线画笔宽度
     */
    private float waveStrokeWidth = 4;
    /**
     * 波方间隔
     */
    private float waveGap;
    /**
     * 最大值
     */
    private short maxValue = 300;
    /**
     * 每条数据的间隔
     */
    private float space = 1;
    /**
     * 波方的颜色
     */
    private int waveColor = Color.BLACK;
    /**
     * 中心线的颜色
     */
    private int baseLineColor = Color.BLACK;

    /**
     * 刷新一次的间隔时间毫秒
     */
    private int invalidateTime = 10;
    /**
     * 最后一次刷新的时间戳
     */
    private long lastInvalidateTime;

    /**
     * 最大值是否定值
     */
    private boolean maxConstant = false;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every instance reads its attributes and builds
     * its paints before any draw.
     */
    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * 绘制中心线
     */
    private void drawBaseLine(Canvas mCanvas) {
        // y = 0 is the vertical centre, because onDraw has already translated the canvas.
        mCanvas.drawLine(0, 0, width, 0, baseLinePaint);
    }

    /**
     * 绘制声波
     */
    private void drawWave(Canvas mCanvas) {
        for (int index = 0; index < waveData.size(); index++) {

            // List order maps to x order, so the oldest sample sits at the left edge and the
            // newest at the right.
            float startX = index * space;

            // For example, with maxValue 300, a sample of 150 and height 200, the ratio is 0.5 and
            // endY is 50, so the bar spans 50 plus half of waveGap above and below the centre.
            float sizeRatio = (float) waveData.get(index).shortValue() / maxValue;
            float endY = sizeRatio * height / 2;
            // A sample above maxValue, possible when maxConstant is set or setMax lowered the
            // limit, is capped at half the height.
            if (endY * 2 > height) {
                endY = height / 2;
            }

            // Zero samples get no gap padding and stay on the baseline, while any nonzero sample
            // is at least waveGap tall.
            mCanvas.drawLine(startX, -(endY == 0 ? 0 : (waveGap / 2 + endY)), startX,
                    (endY == 0 ? 0 : endY + waveGap / 2), wavePaint);
        }


    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Bars then extend symmetrically, upward into negative y and downward into positive y.
        canvas.translate(0, height / 2);
        //绘制中心线
        drawBaseLine(canvas);
        //绘制音波
        drawWave(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Until the first layout width is 0, and addData's capacity check then keeps the list at a
        // single sample.
        width = w;
        height = h;
    }

    /**
     * 初始化参数
     */
    private void initAttributes(AttributeSet mAttributeSet, int defStyle) {
        // Attributes are read by index into the WaveView styleable, and any attribute that is not
        // set keeps the field's current default.
        TypedArray typedArray = getContext().obtainStyledAttributes(mAttributeSet, R.styleable.WaveView, defStyle, 0);
        waveColor = typedArray.getColor(3, waveColor);
        baseLineColor = typedArray.getColor(0, baseLineColor);
        waveStrokeWidth = typedArray.getDimension(6, waveStrokeWidth);
        waveGap = typedArray.getDimension(4, waveGap);
        maxValue = (short) typedArray.getInt(2, maxValue);
        invalidateTime = typedArray.getInt(1, invalidateTime);
        space = typedArray.getDimension(5, space);
        typedArray.recycle();
        // Paints are built after the attributes are read, so they pick up the styled colors and
        // stroke width.
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {

        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(waveStrokeWidth);
        wavePaint.setAntiAlias(true);
        wavePaint.setFilterBitmap(true);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStyle(Paint.Style.FILL);

        baseLinePaint = new Paint();
        baseLinePaint.setColor(baseLineColor);
        baseLinePaint.setStrokeWidth(1);
        baseLinePaint.setAntiAlias(true);
        baseLinePaint.setFilterBitmap(true);
        baseLinePaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 添加数据
     */
    public void addData(short data) {
        //负数取正数
        if (data < 0) {
            data = (short) (-data);
        }
        //设置最大值
        if (data > maxValue && !maxConstant) {
            // Auto-scaling: with max 300, a sample of 1200 raises max to 1200, and earlier bars
            // shrink to a quarter of their height on the next draw.
            maxValue = data;
        }
        //填充数据
        if (waveData.size() > width / space) {
            synchronized (this) {
                //超出界面就把第一条删了
                waveData.remove(0);
                waveData.add(data);
            }
        } else {
            waveData.add(data);
        }
        //超过刷新间隔就刷新
        if (System.currentTimeMillis() - lastInvalidateTime > invalidateTime) {
            invalidate();
            lastInvalidateTime = System.currentTimeMillis();
        }

    }

    /**
     * 清除
     */
    public void clear() {
        // The list keeps its length and each entry becomes 1, so the bars flatten to their minimum
        // height without emptying the scroll history.
        for (int i = 0; i < waveData.size(); i++) {
            waveData.set(i, (short) 1);
        }
        LogUtils.v(WAVE_VIEW_TAG,"clear data:"+waveData.size());
        invalidateNow();
    }

    /**
     * Getter、Setter、invalidate
     */
    public int getInvalidateTime() {
        return invalidateTime;
    }

    public short getMax() {
        return maxValue;
    }

    public float getSpace() {
        return space;
    }

    public float getWaveStrokeWidth() {
        return waveStrokeWidth;
    }

    public int getmBaseLineColor() {
        return baseLineColor;
    }

    public int getmWaveColor() {
        return waveColor;
    }

    public void invalidateNow() {
        // Rebuilding the paints applies color and stroke changes; setSpace and setMax skip this
        // and take effect on the next redraw.
        initPaints();
        invalidate();
    }

    public boolean isMaxConstant() {
        return maxConstant;
    }

    public void setInvalidateTime(int invalidateTime) {
        this.invalidateTime = invalidateTime;
    }

    public void setMax(short max) {
        // While maxConstant is false, addData can raise this value again.
        this.maxValue = max;
    }

    public void setMaxConstant(boolean maxConstant) {
        this.maxConstant = maxConstant;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setWaveStrokeWidth(float waveStrokeWidth) {
        this.waveStrokeWidth = waveStrokeWidth;
        invalidateNow();
    }

    public void setmBaseLineColor(int mBaseLineColor) {
        this.baseLineColor = mBaseLineColor;
        invalidateNow();
    }

    public void setmWaveColor(int mWaveColor) {
        this.waveColor = mWaveColor;
        invalidateNow();
    }
}
