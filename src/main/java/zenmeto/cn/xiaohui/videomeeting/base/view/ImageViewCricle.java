/*
 * Draws the view's bitmap as a disc. onMeasure stores the measured width and height and a radius
 * of four tenths of the shorter side. For a BitmapDrawable, onDraw fills a circle centred in the
 * view, using an anti-aliased paint whose BitmapShader scales the bitmap to fit. With no drawable,
 * or a drawable of another type, the normal ImageView drawing runs instead. onDraw depends on
 * onMeasure having run first, because the size fields start at zero.
 */
package zenmeto.cn.xiaohui.videomeeting.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewCricle  extends AppCompatImageView {
    private Paint mPaint = new Paint();

    /**
     * onMeasure fills these in, and onDraw and initBitmapShader read them; for a 200 by 120 view
     * the radius is 48.
     */
    private float width,height,radius;
    private Matrix mMatrix;

    public ImageViewCricle(Context context) {
        this(context, null);
    }

    /**
     * Taking the smaller of the two ratios keeps the whole bitmap inside the view: a 400 by 200
     * bitmap in a 200 by 200 view gives min(0.5, 1.0) = 0.5. The matrix has no translation, so the
     * scaled bitmap starts at the view's top-left corner, and CLAMP repeats the edge pixels beyond
     * it.
     */
    private BitmapShader initBitmapShader(BitmapDrawable bitmapDrawable) {
        //得到BitmapDrawable中的Bitmap对象
        Bitmap bitmap = bitmapDrawable.getBitmap();
        /*
         * 创建一个BitmapShader对象
         * 第一个参数：TileMode.CLAMP：边缘拉伸
         * 第二个参数：TileMode.CLAMP：边缘拉伸
         */
        BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, //边缘拉伸
                Shader.TileMode.CLAMP);//边缘拉伸

        /*
         * 等比例缩放
         * 得到宽高中缩放比例的最小值
         * 通过Matrix进行缩放
         */
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());

        // setScale overwrites the whole matrix, so reusing the one Matrix across draws never
        // compounds earlier scales.
        mMatrix.setScale(scale, scale);

        /*
         * 调用BitmapShader的是setLocalMatrix(mMatrix)进行缩放
         */
        bitmapShader.setLocalMatrix(mMatrix);
        return bitmapShader;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取imageView的Drawable并判断
        Drawable drawable = getDrawable();
        if (drawable == null) {
            //Drawable 为空，执行默认绘制
            super.onDraw(canvas);
            return;
        } else {
            if (drawable instanceof BitmapDrawable) {
                //转成BitmapDrawable对象，用于后续的操作
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                //设置BitmapShder作为mPaint的画笔
                mPaint.setShader(initBitmapShader(bitmapDrawable));
                //绘制圆形，圆心在View的中心，半径为宽高较小值的十分之四
                canvas.drawCircle(width / 2, height/2 , radius, mPaint);
            } else {
                //传递过来的非Bitmap类型，则执行普通的绘制调用
                super.onDraw(canvas);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height=getMeasuredHeight();

        // This is float arithmetic, so nothing is truncated: a 150 pixel short side gives 60.0.
        radius=(float)(Math.min(width,height) *4 /10);
    }

    public ImageViewCricle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewCricle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setAntiAlias(true);
        mMatrix = new Matrix();
    }
}
