/*
 * Base image view holding the state that the rounded views share: a fallback drawable resource, a
 * target width and height, and an optional bitmap. getImage chooses the bitmap to draw, which is
 * the bitmap set explicitly if there is one, else the current BitmapDrawable's bitmap, else a
 * decode of defaultImageRes.
 */
package zenmeto.cn.xiaohui.system.customimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 所有自定义控件的基类
 */
public class BaseImageView extends AppCompatImageView {

	/**
	 * Subclasses fill this from their styled attributes in their constructors.
	 */
	int defaultImageRes;// 默认图片
	int width;// 生成的圆角图片的宽
	int height;// 生成的圆角图片的高
	Bitmap image;// 原始图片


	public BaseImageView(Context context){
		this(context,null);
	}
	public BaseImageView(Context context, AttributeSet attrs) {

		this(context,attrs,0);
	}
	public BaseImageView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}


	public Bitmap getImage() {
		// Only an explicitly set bitmap is kept; while image is null, the fallback resource is
		// decoded again on every call.
		if (image == null) {
			Drawable drawable = getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			} else {
				return BitmapFactory.decodeResource(getResources(),
						defaultImageRes);
			}
		}
		return image;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setWidth(int width) {
		this.width = width;
	}


}
