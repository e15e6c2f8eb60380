/*
 * A code-entry field that skips the normal EditText drawing and paints codeLength rounded boxes,
 * one character per box. The constructor reads sizes, colors and paddings from attributes and
 * computes the box rectangles once, and onDraw reuses them. onTextChanged keeps currentLength and
 * code in step with the text; these decide which box is highlighted and which characters are
 * drawn. When the text reaches codeLength, onTextChanged also calls the finish listener.
 */
package zenmeto.cn.xiaohui.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;

/**
 * 验证码输入框
 */
public class VerificationCodeView extends AppCompatEditText {
    /**
     * The text as of the last change whose length was at most codeLength; onDraw takes one
     * character per filled box from it.
     */
    private String code;
    // 相邻方框之间的间隔
    private float itemSpacing = 45;
    // 输入的长度
    private int codeLength = 6;
    // 边框颜色
    private int borderColor = Color.BLACK;
    // 选中后的边框颜色，显示正在输入的边框同步
    private int selectedColor = Color.WHITE;
    // 文字颜色
    private int textColor = Color.WHITE;
    // 文字大小
    private float textSize = 70;
    // 画笔宽度
    private int strokeWidth = 4;
    // 方框圆角半径
    private float cornerRadius = 24;
    // 方框的大小
    private float boxHeight = 50;
    /**
     * Also used as the horizontal step between boxes and as the centering offset for text in
     * onDraw.
     */
    private float boxWidth = 40;
    // 边框画笔
    private final Paint borderPaint;
    private final Paint textPaint;
    // 输入框左上右下位置
    private final Map<Integer, RectF> boxRects = new HashMap<>(codeLength);
    // 输入框距离容器左边的距离
    private float paddingLeft;
    // 输入框距离容器右边的距离
    private float paddingRight;
    // 输入框距离容器顶部的距离
    private float paddingTop;
    // 输入框距离容器底部的距离
    private float paddingBottom;
    // 当前输入了几个数字
    private int currentLength;
    /**
     * Called each time the text length becomes exactly codeLength.
     */
    private OnInputFinishListener onInputFinishListener;

    /**
     * Defaults come from the field initializers, and colors are read as raw integers. computeBoxes
     * runs after every attribute is read, so the rectangles reflect those values; nothing
     * recomputes them later.
     */
    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        codeLength = typedArray.getInteger(R.styleable.VerificationCodeView_viewCodeLength, codeLength);
        borderColor = typedArray.getInteger(R.styleable.VerificationCodeView_stockColor, borderColor);
        selectedColor = typedArray.getInteger(R.styleable.VerificationCodeView_selectedColor, selectedColor);
        boxHeight = typedArray.getDimension(R.styleable.VerificationCodeView_boxHeight, boxHeight);
        boxWidth = typedArray.getDimension(R.styleable.VerificationCodeView_boxWidth, boxWidth);
        cornerRadius = typedArray.getDimension(R.styleable.VerificationCodeView_cornerRadius, cornerRadius);
        itemSpacing = typedArray.getDimension(R.styleable.VerificationCodeView_itemSpace, itemSpacing);
        strokeWidth = (int) typedArray.getDimension(R.styleable.VerificationCodeView_strokeWidth, strokeWidth);
        textSize = typedArray.getDimension(R.styleable.VerificationCodeView_textSize, textSize);
        textColor = typedArray.getInteger(R.styleable.VerificationCodeView_textColor, textColor);
        paddingLeft = typedArray.getDimension(R.styleable.VerificationCodeView_boxContainerPaddingLeft, paddingLeft);
        paddingRight = typedArray.getDimension(R.styleable.VerificationCodeView_boxContainerPaddingRight, paddingRight);
        paddingTop = typedArray.getDimension(R.styleable.VerificationCodeView_boxContainerPaddingTop, paddingTop);
        paddingBottom = typedArray.getDimension(R.styleable.VerificationCodeView_boxContainerPaddingBottom, paddingBottom);
        textPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        computeBoxes();
        typedArray.recycle();
    }

    /**
     * With the defaults (boxWidth 40, itemSpacing 45, strokeWidth 4, no padding, boxHeight 50),
     * box i has left 4 + 85i, right left + 36, top 4 and bottom 50, so box 1 spans 89 to 125.
     * paddingRight and strokeWidth come off every box's width, and the int casts drop fractions.
     */
    private void computeBoxes() {
        int tempBoxHeight = (int) boxWidth;
        int bottom = (int) (paddingTop + boxHeight);
        for (int i = 0; i < codeLength; i++) {
            int left = (int) ((paddingLeft + strokeWidth) + (tempBoxHeight + itemSpacing) * i);
            int right = (int) (left + tempBoxHeight - paddingRight - strokeWidth);
            int top = (int) paddingTop + strokeWidth;
            RectF rect = new RectF(left, top, right, bottom);
            boxRects.put(i, rect);
        }
    }

    /**
     * super.onDraw is not called, so the EditText's own text, hint and cursor are not painted;
     * only these boxes and characters appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < codeLength; i++) {
            if (boxRects.containsKey(i)) {
                RectF rect = boxRects.get(i);
                if (rect != null) {
                    // The box at index currentLength, the next one to fill, gets selectedColor;
                    // once all boxes are filled, none is highlighted.
                    if (i == currentLength) {
                        borderPaint.setColor(selectedColor);
                    } else {
                        borderPaint.setColor(borderColor);
                    }
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
                    if (i < currentLength && code != null && i < code.length()) {
                        char[] textChar = code.toCharArray();
                        // X is the box's left edge plus half of boxWidth, drawn with CENTER
                        // alignment. Y is half the box bottom plus textSize converted to dp: with
                        // bottom 50, textSize 70 and density 2, that gives 25 + 35 = 60.
                        int startX = (int) (rect.left + boxWidth / 2f);
                        int startY = (int) ((rect.bottom / 2f) + SizeUtils.px2dp(textSize));//textSize增加了，文字反而看起来靠上，需要适当调整startY
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        String currentText = String.valueOf(textChar[i]);
                        canvas.drawText(currentText, startX, startY, textPaint);//画当前字符
                    }
                }
            }
        }
    }

    /**
     * Width is the parent's offered size, whatever its mode. Height is exact when the parent
     * demands it; otherwise it is box height plus top and bottom padding plus two strokes, which
     * is 58 with the defaults.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthResultSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightResultSize = MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth = widthResultSize;
        int resultHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            resultHeight = heightResultSize;
        } else {
            resultHeight = (int) (boxHeight + paddingTop + paddingBottom + strokeWidth * 2);
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // currentLength follows every change. code, the redraw and the listener follow only while
        // the text is at most codeLength long.
        currentLength = text.toString().length();
        if (currentLength <= codeLength) {
            this.code = text.toString();
            invalidate();
            if (currentLength == codeLength) {
                if (onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(text.toString());
                }
            }
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String code);
    }

}
