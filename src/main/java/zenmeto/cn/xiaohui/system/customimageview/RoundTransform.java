/*
 * Picasso transformation that clips a bitmap to a rounded rectangle of the same size. It returns
 * the cacheKey given at construction as its key, so Picasso caches the results under that key.
 */
package zenmeto.cn.xiaohui.system.customimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.blankj.utilcode.util.ConvertUtils;
import com.squareup.picasso.Transformation;

import zenmeto.cn.xiaohui.log.LogUtils;

public class RoundTransform implements Transformation {
    private final String cacheKey;
    private Context context;

    public RoundTransform(Context context,String cacheKey) {
        this.context = context;
        this.cacheKey=cacheKey;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The 13 dp default applies only when a side is zero or negative.
        int radius = ConvertUtils.dp2px(13);
        // 圆角半径取宽高较小值的1/7
        if(width>0&&height>0){
            // Example: a 700x420 source gives a radius of 420/7 = 60 px.
            radius = Math.min(width,height)/7;
            LogUtils.v("RoundTransform","radius:"+radius);
        }

        Bitmap paintingBoard = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paintingBoard);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, width, height);
        RectF rect1 = new RectF(rect);
        // The opaque rounded rectangle acts as a mask, and drawing the source with SRC_IN keeps
        // its pixels only inside the mask, so the corners become transparent.
        canvas.drawRoundRect(rect1, radius, radius, paint);
        Paint paint1 = new Paint();
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint1);
        // The source is recycled, as Picasso requires when a transformation returns a different
        // bitmap, so callers must not use it afterwards.
        source.recycle();
        return paintingBoard;
    }

    @Override
    public String key() {
        return cacheKey;
    }
}
