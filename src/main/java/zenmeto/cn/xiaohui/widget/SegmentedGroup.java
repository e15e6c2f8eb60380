/*
 * Styles its Button children as one segmented strip. Each child gets a text colour list and a
 * checked/unchecked background whose corners depend on its position. Every child except the last
 * gets a negative margin so that neighbouring borders overlap. Styling runs after inflation and
 * again whenever the tint changes, and LayoutSelector chooses the corner radii and remembers its
 * last choice.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import zenmeto.cn.xiaohui.R;

/**
 * A simple segmented control using RadioButton instances.
 */
public class SegmentedGroup extends RadioGroup {

    private Resources resources;
    private LayoutSelector layoutSelector;

    private int tintColor;
    private int checkedTextColor = Color.WHITE;

    private int strokeWidth;
    /**
     * This is read only when LayoutSelector is created, so the radius arrays built there fix the
     * corners for the group's lifetime.
     */
    private Float cornerRadius;


    public SegmentedGroup(Context context) {
        super(context);
        resources = getResources();
        // This constructor uses a different default tint from the attribute constructor and reads
        // no XML attributes.
        tintColor = resources.getColor(R.color.color_333333);
        strokeWidth = (int) getResources().getDimension(R.dimen.dp1);
        cornerRadius = getResources().getDimension(R.dimen.dp5);

        layoutSelector = new LayoutSelector(this.cornerRadius);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        tintColor = resources.getColor(R.color.welfare_red);
        strokeWidth = (int) getResources().getDimension(R.dimen.dp1);
        cornerRadius = getResources().getDimension(R.dimen.dp5);

        // This must run before LayoutSelector is built, so that a corner radius from XML reaches
        // the radius arrays.
        readAttributes(attrs);

        layoutSelector = new LayoutSelector(this.cornerRadius);

    }


    /**
     * Reads the SegmentedGroup styleable by raw index: 0 is the checked text colour, 1 the corner
     * radius, 2 the stroke width and 3 the tint. Each falls back to the constructor's default, and
     * the TypedArray is recycled in finally even if a read throws.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.SegmentedGroup, 0, 0);

        try {
            strokeWidth = (int) attributes.getDimension(2, getResources().getDimension(R.dimen.dp1));
            cornerRadius = attributes.getDimension(1, getResources().getDimension(R.dimen.dp5));
            tintColor = attributes.getColor(3, getResources().getColor(R.color.welfare_red));
            checkedTextColor = attributes.getColor(0, getResources().getColor(android.R.color.white));
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Every child must be a Button, and both drawable resources must be GradientDrawables, or the
     * casts below throw ClassCastException.
     */
    private void styleChild(View child) {


        int selectedResource = layoutSelector.getSelected();
        int unselectedResource = layoutSelector.getUnselected();

        // States match in order, so a pressed child shows gray whether it is checked or not.
        // Unpressed unchecked text uses the tint, and unpressed checked text uses
        // checkedTextColor.
        ColorStateList normalStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked},
                },
                new int[]{Color.GRAY, tintColor, checkedTextColor}
        );

        ((Button) child).setTextColor(normalStateList);
        // mutate gives each child its own drawable state, so setting colours and radii does not
        // touch other drawables loaded from the same resource. The checked background is filled
        // and outlined with the tint, while the unchecked one only gets the tinted outline. Both
        // use radii chosen from this child's index.
        Drawable selected = resources.getDrawable(selectedResource).mutate();
        Drawable unselected = resources.getDrawable(unselectedResource).mutate();

        ((GradientDrawable)selected).setColor(tintColor);
        ((GradientDrawable)selected).setStroke(strokeWidth, tintColor);

        ((GradientDrawable)unselected).setStroke(strokeWidth, tintColor);

        ((GradientDrawable)selected).setCornerRadii(layoutSelector.getChildRadii(child));
        ((GradientDrawable)unselected).setCornerRadii(layoutSelector.getChildRadii(child));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {-android.R.attr.state_checked}, unselected);
        stateListDrawable.addState(new int[] {android.R.attr.state_checked},selected);

        // setBackground exists from API 16, and older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            child.setBackground(stateListDrawable);
        } else {
            child.setBackgroundDrawable(stateListDrawable);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation are styled here, so children added later need a
        // call to updateBackground.
        updateBackground();
    }

    /**
     * Set the color of the selected radio button text and background.
     *
     * @param tintColor - desired color
     */
    public void setTintColor(final int tintColor) {
        this.tintColor = tintColor;
        updateBackground();
    }

    public void setTintColor(final int tintColor, final int checkedTextColor) {
        this.tintColor = tintColor;
        this.checkedTextColor = checkedTextColor;
        updateBackground();
    }

    /**
     * Restyles every child. For each child except the last, it replaces the layout params with a
     * copy of width, height and weight plus a negative trailing margin of strokeWidth. With a 3 px
     * stroke in a horizontal group, each child overlaps the next one's left border by 3 px, so a
     * shared border draws once. Any other margins on those children are not carried over.
     */
    public void updateBackground(){
        final int count = super.getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            styleChild(child);
            // The last child keeps its layout params, since no child follows it to overlap.
            if (i == count - 1) {
                break;
            }

            final LayoutParams params = (LayoutParams) child.getLayoutParams();

            LayoutParams segmentedparams = new LayoutParams(
                    params.width, params.height, params.weight);
            if (this.getOrientation()== HORIZONTAL) {
                segmentedparams.setMargins(0,0,-strokeWidth,0);
            } else {
                segmentedparams.setMargins(0,0,0,-strokeWidth);
            }
            child.setLayoutParams(segmentedparams);
        }
    }


    /**
     * Holds the two background resources and the precomputed corner arrays. Each array lists x and
     * y radii for the top-left, top-right, bottom-right and bottom-left corners, in
     * GradientDrawable order.
     */
    private class LayoutSelector {

        private final int selectedRes = R.drawable.radio_checked;
        private final int unselectedRes = R.drawable.radio_unchecked;

        private final float[] firstRadii;
        private final float[] middleRadii;
        private final float[] lastRadii;
        private final float[] singleRadii;
        private final float[] firstVerticalRadii;
        private final float[] lastVerticalRadii;
        private int lastChildCount = -1;
        private int lastChildIndex = -1;

        private float[] radii;
        private float cornerRadius;
        /**
         * Corners meant to look square use this 0.1 dp radius rather than zero.
         */
        private final float minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());

        public LayoutSelector(float radius) {
            this.cornerRadius = radius;
            // firstRadii rounds the left corners and lastRadii the right ones for horizontal
            // groups; the vertical variants round the top or bottom corners instead.
            firstRadii = new float[] {cornerRadius, cornerRadius,minRadius, minRadius, minRadius,minRadius, cornerRadius, cornerRadius};
            lastRadii = new float[] {minRadius, minRadius, cornerRadius, cornerRadius,cornerRadius,cornerRadius, minRadius, minRadius};
            middleRadii = new float[] {minRadius, minRadius, minRadius, minRadius,minRadius, minRadius, minRadius, minRadius};
            singleRadii = new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,cornerRadius,cornerRadius, cornerRadius};
            firstVerticalRadii = new float[] {cornerRadius, cornerRadius,cornerRadius, cornerRadius, minRadius,minRadius, minRadius, minRadius};
            lastVerticalRadii = new float[] {minRadius, minRadius, minRadius, minRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius};

        }

        private int indexOfView(View checkedView){
            return indexOfChild(checkedView);
        }

        private int childCount(){
            return SegmentedGroup.this.getChildCount();
        }

        private void updateRadii(int childCount, int selectedIndex){
            // Recomputes only when the child count or index differs from the previous call;
            // otherwise it keeps the previous array.
            if(lastChildCount == childCount && lastChildIndex == selectedIndex) return;

            lastChildCount = childCount;
            lastChildIndex = selectedIndex;

            // For three horizontal children, index 0 gets firstRadii, index 2 gets lastRadii and
            // index 1 gets middleRadii. A lone child gets singleRadii, with all corners rounded.
            if (childCount == 1) {
                radii = singleRadii;
            } else {
                if (selectedIndex == 0) {
                    radii = getOrientation() == SegmentedGroup.HORIZONTAL ? firstRadii : firstVerticalRadii;
                } else if (selectedIndex == childCount - 1) {
                    radii = getOrientation() == SegmentedGroup.HORIZONTAL ? lastRadii : lastVerticalRadii;
                } else {
                    radii = middleRadii;
                }
            }
        }

        public int getSelected(){
            return selectedRes;
        }

        public int getUnselected(){
            return unselectedRes;
        }

        /**
         * Returns one of the shared arrays, not a copy.
         */
        public float[] getChildRadii(View child){
            updateRadii(childCount(), indexOfView(child));
            return radii;
        }
    }


}
