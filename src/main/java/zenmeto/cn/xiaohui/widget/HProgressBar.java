/*
 * Draws a horizontal rounded track with a rounded progress bar over it, the bar's length
 * proportional to progress divided by maxProgress. Attributes are read once at construction, and
 * initPaints then builds the paints from the resulting colours and sizes. onMeasure records the
 * width that onDraw scales against and sets the height to contentHeight plus edgeInset.
 * setProgress switches the bar to a completion colour when progress equals the maximum, and asks
 * for a redraw through postInvalidate, which works from any thread.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import zenmeto.cn.xiaohui.R;

public class HProgressBar extends View {

    private int trackColor = 0xFFF5F5F5;
    private int accentColor = 0xFFFFFFFF;
    private int sliderColor = 0xFFD1F4DE;
    private int textColor = 0xFFFFFFFF;
    private int shadowColor = 0x50FFFFFF;
    private float edgeInset = 0;
    private float trackHeight = 40;
    private float barHeight = 30;
    private float contentHeight = 35;
    private float textOffset = 25;
    private float labelOffset = 0;
    private float textSize = 32;
    private float maxProgress = 100;
    /**
     * volatile, so a value written on another thread by setProgress is visible when onDraw reads
     * it.
     */
    private volatile float progress = 0;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint sliderPaint;
    private Paint shadowPaint;
    private Paint textPaint;
    private final String TAG = "HProgressBar";
    /**
     * Set only in onMeasure; a draw before the first measure sees 0.
     */
    private int viewWidth;

    public HProgressBar(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Every constructor creates the paints that onDraw and setProgress use.
     */
    public HProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaints();
    }

    private void initPaints() {

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        // The progress colour starts as the primary resource colour and is later replaced by
        // setProgress and setProgressColor.
        progressPaint.setColor(getResources().getColor(R.color.colorPrimary));
        progressPaint.setAntiAlias(true);

        sliderPaint = new Paint();
        sliderPaint.setColor(sliderColor);
        sliderPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTextSize(textSize);
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initPaints();
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initPaints();
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray typedArray = this.getContext().obtainStyledAttributes(
                attrs,
                R.styleable.HProgress
        );

        // Each index falls back to the current field value, so unset attributes keep the initial
        // values above; dimensions are cut to whole pixels.
        trackColor = typedArray.getColor(6, trackColor);
        accentColor = typedArray.getColor(3, accentColor);
        sliderColor = typedArray.getColor(1, sliderColor);
        textColor = typedArray.getColor(9, textColor);
        shadowColor = typedArray.getColor(8, shadowColor);
        edgeInset = (int) typedArray.getDimension(2, edgeInset);
        trackHeight = (int) typedArray.getDimension(4, trackHeight);
        barHeight = (int) typedArray.getDimension(0, barHeight);
        contentHeight = (int) typedArray.getDimension(10, contentHeight);
        textSize = (int) typedArray.getDimension(13, textSize);
        textOffset = (int) typedArray.getDimension(11, textOffset);
        labelOffset = (int) typedArray.getDimension(12, labelOffset);

        // progress is not checked against maxProgress here, unlike in setProgress.
        progress = typedArray.getInteger(7, (int) progress);

        int maxProgress = typedArray.getInteger(5, (int) this.maxProgress);
        typedArray.recycle();

        // A non-positive maximum from the attributes is ignored and the default of 100 is kept, so
        // the divisor in onDraw never becomes zero this way.
        if (maxProgress > 0) {
            this.maxProgress = maxProgress;
        }
    }
    public int getMaxProgress(){
        return (int) maxProgress;
    }

    public int getProgress(){

        return (int) progress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        int s_a = getProgress();
        textPaint.getTextBounds(String.valueOf(s_a), 0, String.valueOf(s_a).length(), bounds);
        int textW = bounds.width();
        int textH = bounds.height();
        // Both ends are inset by half of edgeInset plus half the difference between trackHeight
        // and barHeight.
        float offLeft = edgeInset / 2 + (trackHeight - barHeight) / 2;
        float offRight = edgeInset / 2 + (trackHeight - barHeight) / 2;
        // The travel width is multiplied by progress here and divided by maxProgress later: with a
        // width of 500, offLeft 5, barHeight 30 and progress 50 of 100, (500 - 10 - 30) * 50 =
        // 23000, and 23000 / 100 = 230 pixels beyond the minimum bar length.
        float curProgressWidth = (viewWidth - offLeft * 2 - barHeight) * s_a;
        float lintProgress=offLeft + barHeight / 2 + curProgressWidth / maxProgress-textW/2-textOffset;
        RectF rectF = new RectF(offLeft, 0, viewWidth - offRight,
                barHeight);
        canvas.drawRoundRect(rectF, trackHeight / 2, trackHeight / 2, trackPaint);
        // The bar is always at least barHeight wide, so at progress 0 it draws as a pill of that
        // length; at full progress its right end reaches viewWidth - offRight.
        RectF progressRect = new RectF(offLeft, 0, offLeft + barHeight + curProgressWidth / maxProgress,
                barHeight);
        canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; the height is always contentHeight plus edgeInset, cut to an
        // int.
        setMeasuredDimension(viewWidth, (int) (contentHeight+edgeInset));
    }

    /**
     * Non-positive maxima are ignored; no redraw is requested, and the current progress is not
     * checked against the new maximum.
     */
    public void setMaxProgress(int progress) {

        if (progress <= 0) {
            return;
        }
        this.maxProgress = progress;
    }

    public void setProgress(int progress) {
        float p = progress;
        // Values above the maximum are dropped entirely rather than clamped; negative values are
        // accepted.
        if (p > this.maxProgress) {
            return;
        }
        if (p == maxProgress){
            progressPaint.setColor(getResources().getColor(R.color.color_49C372));
        }else {
            progressPaint.setColor(getResources().getColor(R.color.colorPrimary));
        }
        this.progress = p;
        postInvalidate();
    }

    public void setProgressColor(int color) {
        // This colour lasts until the next setProgress call, which resets it.
        progressPaint.setColor(color);
        postInvalidate();
    }
}
