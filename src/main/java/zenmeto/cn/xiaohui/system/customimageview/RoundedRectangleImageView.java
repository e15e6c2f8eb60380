/*
 * Image view that stretches its image to fill the view inside an optional border, paints it
 * through a rounded-rectangle path with separate corner radii, and then strokes the border. The
 * constructor reads the fallback image, the border width, colour and alpha, and the corner radii
 * from styled attributes, and rejects out-of-range values. onDraw scales the bitmap from getImage
 * to the inner size, stores the result back in image, and hands it to drawRoundedRect.
 */
package zenmeto.cn.xiaohui.system.customimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import zenmeto.cn.xiaohui.R;

public class RoundedRectangleImageView extends BaseImageView {
	private float borderWidth;// 边框宽度
	private int borderColor;// 边框颜色
	private int borderAlpha;// 边框alpha

	private float bottomLeftRadius;
	private float bottomRightRadius;
	private float topLeftRadius;
	private float topRightRadius;

	private float cornerRadius;

	public RoundedRectangleImageView(Context context){
		this(context,null);
	}
	public RoundedRectangleImageView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	public RoundedRectangleImageView(Context cxt, AttributeSet attrs, int defStyle) {
		super(cxt, attrs,defStyle);
		readAttributes(cxt, attrs, defStyle);
	}

	private void drawRoundedRect(Canvas canvas,Bitmap bitmap) {
		// Path.addRoundRect takes x and y radius pairs in the order top-left, top-right,
		// bottom-right, bottom-left.
		float[] radii = new float[8];
		radii[0] = radii[1] = topLeftRadius;
		radii[2] = radii[3] = topRightRadius;
		radii[4] = radii[5] = bottomRightRadius;
		radii[6] = radii[7] = bottomLeftRadius;
		
		float[] radii2 = new float[8];
		// With a border, radii2 keeps the full radii for the stroke and the fill radii shrink by
		// the border width. A 12 px corner with a 3 px border gets a 9 px fill corner, and the
		// canvas shifts so the fill starts inside the border.
		if(borderWidth > 0){
			for(int i = 0;i < radii.length;i++){
				radii2[i] = radii[i];
				radii[i] -= borderWidth;
			}
			canvas.translate(borderWidth, borderWidth);
		}
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		RectF rect = new RectF(new Rect(0,0,width,height));
		Path path = new Path();
		path.addRoundRect(rect, radii, Path.Direction.CW);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		// The path exactly covers the bitmap at its own origin, so the CLAMP tiling never shows.
		BitmapShader shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
		paint.setShader(shader);
		canvas.drawPath(path, paint);
		
		if(borderWidth>0){
			// The rectangle grows outward by floor(border / 2) on each side: a 3 px border gives
			// an inset of -1, so the rectangle grows by 1 px. Resetting the paint removes the
			// bitmap shader before the stroke.
			float inset = -new Float(Math.floor(borderWidth/2f));
			rect.inset(inset, inset);
			path.reset();
			path.addRoundRect(rect, radii2, Path.Direction.CW);
			paint.reset();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			paint.setAlpha(borderAlpha);
			canvas.drawPath(path, paint);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs,
			int defStyle) {
		// Attribute values are read by index within the RoundedRectangleImageView styleable. The
		// defaults are the default_avatar drawable, a border width of 0, the black_overlay colour,
		// full alpha (255) and radii of 0.
		TypedArray attrArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundedRectangleImageView, defStyle, 0);
		if (attrArray != null) {
			defaultImageRes = attrArray.getResourceId(
					8,
					R.drawable.default_avatar);
			borderWidth = attrArray.getDimension(
					2, 0);
			borderColor = attrArray.getColor(
					1,
					getResources().getColor(R.color.black_overlay));
			borderAlpha = attrArray.getInteger(
					0, 255);

			cornerRadius = attrArray.getDimension(
					3,
					0);
			// A non-zero overall corner radius overrides the four per-corner values, which are
			// then never read.
			if (cornerRadius != 0) {
				bottomLeftRadius = topLeftRadius = topRightRadius = bottomRightRadius = cornerRadius;
			} else {
				topLeftRadius = attrArray.getDimension(
						6,
						0);
				topRightRadius = attrArray.getDimension(
						7,
						0);
				bottomLeftRadius = attrArray
						.getDimension(
								4,
								0);
				bottomRightRadius = attrArray
						.getDimension(
								5,
								0);
			}

			attrArray.recycle();
			// Validation runs after recycling and throws IllegalArgumentException for a negative
			// width or radius, or for an alpha outside 0 to 255.
			if (borderWidth < 0) {
				throw new IllegalArgumentException(
						"border width cannot be less than zero");
			}
			if (borderAlpha < 0 || borderAlpha > 255) {
				throw new IllegalArgumentException(
						"border alpha must be in [0, 255]");
			}
			if (cornerRadius < 0 || topLeftRadius < 0 || topRightRadius < 0
					|| bottomLeftRadius < 0 || bottomRightRadius < 0) {
				throw new IllegalArgumentException("radius cannot be less than zero");
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		image = getImage();
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// The border comes off both sides, and each axis scales separately, so the aspect ratio is
		// not kept. For example, a 200x100 view with a 2 px border gives 196x96, so a 392x48 image
		// scales by 0.5 horizontally and 2.0 vertically.
		width = (int) (width - borderWidth*2);
		height = (int) (height - borderWidth*2);
		float scaleWidth = ((float) width) / image.getWidth();
		float scaleHeight = ((float) height) / image.getHeight();
		Matrix matrix = new Matrix();
		matrix.setScale(scaleWidth, scaleHeight);
		Bitmap processed = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), matrix, true);
		// The scaled bitmap replaces image, so later draws start from it instead of from the
		// drawable.
		image = processed;
		drawRoundedRect(canvas,processed);
	}
}
