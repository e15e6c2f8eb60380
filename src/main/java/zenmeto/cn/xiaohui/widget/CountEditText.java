package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.xiaohui.R;

public class CountEditText extends EditText{
    // 文字画笔
    private Paint textPaint;
    // 显示的文字信息
    private String countText;
    //最大输入长度
    private  int     inputLength;
    //保存文字内容所占的矩形区域对象
    private  Rect    textBounds;
    private EditText editText;
    //最大字符数量200
    public static  int   maxLength =200;
    private Context hostContext;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext=context;
        init(maxLength);

    }
    public void init(int inputStringLength) {
        inputLength=inputStringLength;
        countText =  "0"+" / "+inputLength;
        editText=this;
        // setFilters replaces any existing filters, so calling init again drops filters set
        // earlier.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputStringLength) });
        textPaint = new Paint();
        //设置文字颜色
        int  textColor = getResources().getColor(R.color.color_999999);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ArtUtils.sp2px(hostContext, 12f));
        textBounds = new Rect();
        textPaint.getTextBounds(countText, 0, countText.length(), textBounds);
        // Raw pixels, not dp; the bottom keeps room for the count drawn under the text.
        editText.setPadding(20, 20, 20, 20 + textBounds.height() * 2);
    }

    /**
     * 调用此方法绘制文字
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bottom-right corner of the visible field, read as it draws, for the text drawn now. For example,
        // width 600 and a text width of 80 give x = 510.
        canvas.drawText(countText,
                getScrollX() + getWidth() - textPaint.measureText(countText) - 10,
                getScrollY() + getHeight() - textBounds.height() - 5, textPaint);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        // Can run during the EditText constructor before init, when inputLength is still 0.
        countText = text.length()  +"/"+ inputLength ;
        //重新绘制文字
        postInvalidate();
        invalidate();
    }

    /**
     * 将光标位置限制在最大字符数量之内
     */
    @Override
    public void setSelection(int index) {
        // Clamps to the length passed to init.
        super.setSelection(index > inputLength ? inputLength : index);
    }
}
