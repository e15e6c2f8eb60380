/*
 * Draws a ring chart made of stroked arcs and lets a tap select the slice under it. setPieEntries
 * stores the list and then either runs CustomAnimation, which rewrites every entry's angle in
 * proportion to its number on each frame, or only invalidates. onDraw takes the pivot as the
 * center and derives a radius when none was set. It then draws the same list in three passes by
 * type, and each drawn slice records its start and end angle on its entry. onTouchEvent relies on
 * those recorded angles and on the center and hitRadius left by the latest onDraw, so taps resolve
 * only after a draw.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：自定义类似Echart的饼图
 */
public class MyPieChart extends View {
    //饼图的圆心坐标
    private float centerX;
    /**
     * centerY, like centerX, is overwritten from the view's pivot on every onDraw and then read by
     * onTouchEvent; both stay 0 until the first draw.
     */
    private float centerY;
    //饼图的元素数组
    private List<PieEntry> entries;
    //画笔
    private Paint paint;
    //边框宽度
    private static final int strokeWidth= DensityUtils.sp2px(Cxt.get(),20);
    //半径长度，绘制整个画布后其他地方都参考该长度
    private float radius;
    //点击的半径
    private float hitRadius;
    /**
     * Each constructor ends in init(), so the paint and an empty entry list exist before the first
     * draw or touch.
     */
    public MyPieChart(Context context) {
        super(context);
        init();
    }

    public MyPieChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Walks every entry in list order but draws only those whose type matches, so a slice keeps
     * its angular position whichever pass paints it. Angles accumulate from -90: entries with
     * angles 90, 180 and 90 start at -90, 0 and 180 and end at 0, 180 and 270. Selected entries
     * take sRadius and the others take nRadius.
     */
    private void drawEntries(Canvas canvas, Paint paint, List<PieEntry> entries, @PieElementType int type, float nRadius,float sRadius){
        // When the canvas, paint or list is missing, or the list is empty, nothing is drawn and no
        // angles are recorded.
        if(canvas==null||paint==null||entries==null||entries.isEmpty()){
            return;
        }
        //每一段的开始角度
        float start=-90;
        // Canvas angles run clockwise from the 3 o'clock direction, so starting at -90 puts the
        // first slice at 12 o'clock.
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry=entries.get(i);
            if(entry.getType()==type) {
                // colorRes is a color resource id, resolved to a color here on every draw.
                paint.setColor(getResources().getColor(entry.colorRes));
                float radius=entry.isSelected()?sRadius:nRadius;
                // The extra length is added once. Example: nRadius 100 and absRadiusLen 5 give an
                // arc radius of 105.
                radius+=entry.absRadiusLen;
                // useCenter is false and the paint strokes, so this draws a band strokeWidth wide
                // centred on the radius rather than a filled wedge.
                canvas.drawArc(new RectF(centerX-radius,centerY-radius,centerX+radius,centerY+radius),start,entry.angle,false,paint);
                // The stored start and end use the same -90..270 range that onTouchEvent maps tap
                // angles into.
                entry.setStartC(start);
                entry.setEndC(start+entry.getAngle());
                start+=entry.getAngle();
            } else {
                //其他类型的元素也占用角度
                start+=entry.getAngle();
            }
        }
    }

    /**
     * Returns the tap direction as a clockwise angle from the positive x axis in screen
     * coordinates (y grows downward), in 0..360. atan of |dy|/|dx| gives the 0..90 reference
     * angle, and the signs of dx and dy pick the quadrant. Example: dx 10 and dy -10 (up and
     * right) give 45, then 360 - 45 = 315. Straight up, dx 0 with dy negative, gives atan of
     * infinity, 90, then 180 + 90 = 270. A tap exactly on the center gives 0/0, so the result is
     * NaN.
     */
    private float touchAngle(float x, float y) {
        float tan = Math.abs(y - centerY) / Math.abs(x - centerX);
        float ret = (float) Math.toDegrees(Math.atan(tan));
        // Below and right of the center, the reference angle already is the clockwise angle.
        if ((x - centerX) >= 0 && (y - centerY) >= 0) {
        } else if ((x - centerX) <= 0 && (y - centerY) >= 0) {
            ret = 180 - ret;
        } else if ((x - centerX) <= 0 && (y - centerY) <= 0) {
            ret = 180 + ret;
        } else {
            ret = 360 - ret;
        }
        return ret;
    }

    /**
     * Stroke style with strokeWidth makes every drawArc a ring band, and anti-aliasing smooths its
     * curved edges.
     */
    private void init() {
        entries = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }
    /**
     *  设置饼图元素的点击事件接口，使用接口的方式将点击事件抛到上层的Activity或Fragement中
     */
    private OnItemClickListener itemClickListener;

    /**
     * Only one listener is kept; with null, taps still change the selection but report nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position is the index of the tapped entry in the list given to setPieEntries.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Defaults to the animated path.
     */
    public void setPieEntries(List<PieEntry> entries){
        setPieEntries(entries,true);
    }
    /**
     * onDraw uses a nonzero value as it stands. With zero, onDraw computes one from the view size
     * and keeps it for later draws until this is called again.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * The list is kept by reference: the animation and the touch handling change angle, start, end
     * and selection on these same entry objects. Without animation, angles are not recomputed, and
     * each entry draws with the angle it currently holds.
     */
    public void setPieEntries(List<PieEntry> entries,boolean withAnimation){
        this.entries = entries;
        if(withAnimation){
            startEntryAnimation();
        }else {
            invalidate();
        }

    }

    /**
     *  设置动画效果
     *
     **/
    private void startEntryAnimation() {
        // Runs for 1500 ms with ease in and out; fillAfter keeps the final transformation applied
        // after the animation ends.
        Animation an = new CustomAnimation(this, entries);
        an.setDuration(1500);
        an.setFillAfter(true);
        an.setInterpolator(new AccelerateDecelerateInterpolator());
        startAnimation(an);
    }

    /**
     *  自定义动画的显示效果，根据各元素的数值按比例分配角度，总数为0时平均分配
     *
     **/
    private class CustomAnimation extends Animation {
        float sweep;
        float total = 0;
        private View view;
        private List<MyPieChart.PieEntry> entries;

        /**
         * total is summed only once, here, so numbers changed later do not affect this animation's
         * angles.
         */
        public CustomAnimation(View view, List<MyPieChart.PieEntry> entries) {
            this.view = view;
            this.entries = entries;
            for (MyPieChart.PieEntry entry : entries
                    ) {
                total += entry.number;
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Each frame scales every slice's full sweep by the same progress, so all slices grow
            // together and the ring closes at the end. Example: number 30 out of a total of 120
            // gives 90 degrees, drawn as 45 at progress 0.5.
            if (interpolatedTime <= 1.0f) {
                for (int i = 0; i < entries.size(); i++) {
                    sweep = 0;
                    // When the total is zero or less, slices share the circle equally. This is
                    // float division: 7 entries get about 51.4 degrees each, 360 in all. An empty list
                    // never reaches this line.
                    if (total <= 0) {
                        sweep = 360f / MyPieChart.this.entries.size();
                    } else {
                        sweep = entries.get(i).number / total * 360.0f;
                    }
                    entries.get(i).setAngle(sweep * interpolatedTime);
                    // postInvalidate schedules onDraw, which lays the slices out from the new
                    // angles and records new start and end angles.
                    view.postInvalidate();
                }
            }
        }
    }

    /**
     *  绘制各个元素
     *
     **/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pivot defaults to the view's center unless it is set elsewhere, and both coordinates
        // are refreshed on every draw.
        centerX = getPivotX();
        centerY = getPivotY();
        // The radius is half the shorter side minus half the stroke, so the outer edge of the band
        // meets the view edge. Example: 400 x 300 with a 60 px stroke gives 150 - 30 = 120. The
        // halving of the side is integer division.
        if (radius == 0) {
            radius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 2;
            radius -= strokeWidth / 2;//绘制出来的为齿轮中间半径的距离
        }
        // Taps count only within this radius, which is the stroke's centre line, so a tap on the
        // outer half of the band falls outside.
        hitRadius=radius;//底层的圆环作为点击的外围半径
        // The passes run first, third, second, so TYPE_SECOND slices are painted last and sit on
        // top where they overlap.
        drawEntries(canvas, paint, entries, PieEntry.TYPE_FIRST,radius,radius);
        drawEntries(canvas, paint, entries, PieEntry.TYPE_THIRD,hitRadius,radius);
        drawEntries(canvas, paint, entries, PieEntry.TYPE_SECOND,hitRadius,radius);
    }

    /**
     * A marker annotation that declares no members or allowed values.
     */
    public @interface PieElementType {
    }
    /**
     *  饼图元素
     *
     **/
    public static class PieEntry {
        //最先绘制
        public static final int TYPE_FIRST=17;
        //最后绘制
        public static final int TYPE_SECOND=18;
        //第二绘制
        public static final int TYPE_THIRD=19;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        //元素的描述
        private String description;
        //元素的数量
        private float number;
        //元素的颜色
        private int colorRes;
        //元素是否选中
        private boolean selected;
        //元素半径的附加长度
        private int absRadiusLen;
        //元素扫过的角度
        private float angle;
        // 元素的绘制起点角度
        private float startAngle;
        //元素的绘制终点角度
        private float endAngle;
        //绘制类型
        @MyPieChart.PieElementType
        private int type;

        /**
         * angle starts at 0 until the animation or setAngle sets it, so a freshly built entry has
         * no sweep.
         */
        public PieEntry(String description, float number, int colorRes, boolean selected, int absRadiusLen, @MyPieChart.PieElementType int type) {
            this.description = description;
            this.number = number;
            this.colorRes = colorRes;
            this.selected = selected;
            this.absRadiusLen = absRadiusLen;
            this.type = type;
        }


        public int getAbsRadiusLen() {
            return absRadiusLen;
        }

        public float getAngle() {
            return angle;
        }

        public int getColorRes() {
            return colorRes;
        }

        public String getDes() {
            return description;
        }

        /**
         * Start and end angles hold meaningful values only after a draw pass has recorded them.
         */
        public float getEndC() {
            return endAngle;
        }

        public float getNumber() {
            return number;
        }

        public float getStartC() {
            return startAngle;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAbsRadiusLen(int absRadiusLen) {
            this.absRadiusLen = absRadiusLen;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public void setDes(String des) {
            this.description = des;
        }

        public void setEndC(float endC) {
            this.endAngle = endC;
        }

        public void setNumber(float number) {
            this.number = number;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setStartC(float startC) {
            this.startAngle = startC;
        }

    }

    /**
     *  控件的触摸回调，点击某个元素，计算出点击位置所在的角度值，并设置选中的样式
     *
     **/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined. The squared-distance test avoids a square root. Before the
        // first draw, center and hitRadius are 0, so only a tap exactly at the origin passes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x=event.getX();
            float y=event.getY();
            if(Math.pow(x-centerX,2)+Math.pow(y-centerY,2)<=Math.pow(hitRadius,2)) {
                float angle=touchAngle(x,y);
                // touchAngle returns 0..360 while slices are recorded from -90 to 270, so angles
                // of 270 and up are shifted down: 315 becomes -45, which lies inside a first slice
                // spanning -90 to 0.
                if(angle>=270){
                    angle-=360;
                }
                // Every entry is checked whatever its type. The one whose half-open range holds
                // the angle is selected and reported, and all others are deselected. A NaN angle
                // from a tap on the center matches none.
                for(int i=0;i<entries.size();i++){
                    if(angle>=entries.get(i).getStartC()&&angle<entries.get(i).getEndC()){
                        entries.get(i).setSelected(true);
                        if(itemClickListener!=null) {
                            itemClickListener.onItemClick(i);
                        }
                    }else {
                        entries.get(i).setSelected(false);
                    }
                }
                invalidate();
            }
        }
        // The return value comes from View's default handling, not from whether a slice was hit.
        return super.onTouchEvent(event);
    }
}
