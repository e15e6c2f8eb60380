/*
 * Image view that draws its image as a circle inside an optional coloured ring. The constructor
 * reads the fallback image, ring width, ring colour and ring alpha from styled attributes. onDraw
 * takes the bitmap from getImage and scales it so its shorter side matches the view's shorter side
 * minus the ring. toCircle then cuts a square from the result and masks it to a circle, and onDraw
 * draws the ring disc followed by the circular image, offset by the ring width.
 */
package zenmeto.cn.xiaohui.system.customimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import zenmeto.cn.xiaohui.R;

public class RoundedImageView extends BaseImageView {
	private float ringWidth;
	private int ringColor;
	private int ringAlpha;

	public RoundedImageView(Context context){
		this(context,null);
	}
	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	public RoundedImageView(Context cxt, AttributeSet attrs, int defStyle) {
		super(cxt, attrs,defStyle);
		readAttributes(cxt, attrs,defStyle);
	}

	/**
	 * The paint keeps its default fill style, so this draws a filled disc of radius ringLocation
	 * centred at (ringLocation, ringLocation); only an outer band as wide as ringWidth stays
	 * visible once the image is drawn on top.
	 */
	private void drawRing(Canvas canvas, float ringLocation) {
		Paint paint = new Paint();
		paint.setStrokeWidth(ringWidth);
		paint.setColor(ringColor);
		paint.setAlpha(ringAlpha);
		paint.setAntiAlias(true);
		canvas.drawCircle(ringLocation, ringLocation, ringLocation, paint);
	}

	private void readAttributes(Context context, AttributeSet attrs,int defStyle) {
		// Attribute values are read by index within the RoundedImageView styleable. The defaults
		// are the about drawable, a ring width of 0, white, and full alpha (255).
		TypedArray attrArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundedImageView, defStyle, 0);
		if (attrArray != null) {
			defaultImageRes = attrArray.getResourceId(
					3,
					R.drawable.about);
			ringWidth = attrArray.getDimension(
					2, 0);
			ringColor = attrArray.getColor(
					1,
					getResources().getColor(R.color.white));
			ringAlpha = attrArray.getInt(
					0, 255);
			attrArray.recycle();
		}
	}

	/**
	 * Cuts a square whose side is the shorter edge. A wide source is centred horizontally: 300x200
	 * gives length 200 and source columns 50 to 250. A tall source keeps its top square: 200x300
	 * gives rows 0 to 200.
	 */
	private Bitmap toCircle(Bitmap bitmap) {
		float left, top, right, bottom;
		float dst_left, dst_top, dst_right, dst_bottom;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int length = width;
		
		if (width <= height) {
			length = width;
			left = 0;
			top = 0;
			right = length;
			bottom = length;

			dst_left = 0;
			dst_top = 0;
			dst_right = length;
			dst_bottom = length;
		} else {
			length = height;
			left = (width - length) / 2;
			top = 0;
			right = width - left;
			bottom = length;

			dst_left = 0;
			dst_top = 0;
			dst_right = length;
			dst_bottom = length;
		}

		Bitmap output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,(int) dst_bottom);
		RectF rectF = new RectF(0, 0, length, length);

		paint.setAntiAlias(true);

		// Clears the output to transparent so only the circle carries pixels.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// A rounded rectangle whose corner radius is half its side is a circle; SRC_IN on the next
		// draw keeps the bitmap only inside it.
		canvas.drawRoundRect(rectF, length/2, length/2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	public int getRingAlpha() {
		return ringAlpha;
	}

	public int getRingColor() {
		return ringColor;
	}

	public float getRingWidth() {
		return ringWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap image = getImage();
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// The ring is taken from both sides only if it is narrower than the shorter view side. For
		// a 120x100 view with a 4 px ring, this gives 112x92.
		if(ringWidth < (width < height ? width : height)){
			width = (int) (width-ringWidth*2);
			height = (int) (height-ringWidth*2);
		}
		// The shorter image side is scaled to the shorter view side, with or without a ring.
		float scale = (float) Math.min(width, height)/Math.min(image.getWidth(), image.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Continuing the example, a 400x300 image scales by 92/300 to about 123x92, and toCircle
		// turns it into a 92x92 circle.
		Bitmap processed = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), matrix, true);
		processed = toCircle(processed);
		// The ring centre is the circle radius plus ringWidth: 46 + 4 = 50. That makes a 50 px
		// disc behind an image drawn at (4, 4).
		drawRing(canvas, processed.getWidth() / 2 + ringWidth);
		canvas.drawBitmap(processed, ringWidth, ringWidth, new Paint());
	}

	public void setRingAlpha(int ringAlpha) {
		this.ringAlpha = ringAlpha;
	}

	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
	}

	public void setRingWidth(float ringWidth) {
		this.ringWidth = ringWidth;
	}

}
