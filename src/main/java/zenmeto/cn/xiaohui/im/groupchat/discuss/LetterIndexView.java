/*
 * Draws a vertical alphabetical index strip that shows only the letters present in the list
 * sections passed to updateLettersAndIndexView, in A–Z order followed by #. Every letter gets a
 * fixed 40-pixel row, and drawing, measuring and touch mapping all use that height. A touch maps
 * its y position to a row, highlights it, shows the letter in an optional dialog TextView and
 * reports the letter's char code to the UpdateListView listener. When the list scrolls,
 * updateLetterIndexView moves the highlight back to match it.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenmeto.cn.xiaohui.R;

/**
 * 最右侧的字母索引的控件（分组）
 */
public class LetterIndexView extends View {
    /**
     * Master order; the shown letters are always a subset of these, kept in this order.
     */
    private final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] letters = new String[]{};
    /**
     * -1 means no letter is selected.
     */
    private int choosedPosition = -1;
    private Paint paint = new Paint();
    private TextView textViewDialog;
    private UpdateListView updateListener;
    /**
     * Row height in pixels, shared by onDraw, onMeasure and onTouchEvent so that touches line up
     * with the drawn letters.
     */
    private int perTextHeight = 40;
    /**
     * Computed on the first draw that has letters and then cached; it is exposed to callers and is
     * not the baseline used for drawing.
     */
    private float singleTextCenterY;

    public LetterIndexView(Context context) {
        this(context, null);
    }


    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {// 重绘
        if (letters.length == 0) {
            return;
        }
        // Example: with a text bounds height of 12, the value becomes 40 - 12 + 6 = 34.
        if (singleTextCenterY == 0) {
            Rect targetRect = new Rect();
            paint.getTextBounds(letters[0], 0, letters[0].length(), targetRect);

            // 文字的baseline
            singleTextCenterY =
                    perTextHeight - targetRect.height() + targetRect.height() / 2;
        }

        for (int i = 0; i < letters.length; i++) {
            if (choosedPosition == i) {
                paint.setColor(Cxt.getColor(R.color.colorPrimary));
            } else {
                paint.setColor(Cxt.getColor(R.color.color_666666));
            }
            // x坐标等于中间-字符串宽度的一半.
            float singleTextCenterX = (getWidth() - paint.measureText(letters[i])) / 2;
            // Each letter's baseline sits on the bottom edge of its row, so row 0 is drawn at y =
            // 40 and row 1 at y = 80.
            canvas.drawText(letters[i], singleTextCenterX,
                    perTextHeight * (i + 1), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to one row per letter, e.g. 27 letters give 1080 pixels; the width
        // comes from the parent's measure spec.
        setMeasuredDimension(getMeasuredWidth(), perTextHeight * letters.length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();// 点击y坐标
        // Example: y = 95 gives 95 / 40 = 2, the third shown letter.
        int choose = (int) (y / perTextHeight);
        switch (event.getAction()) {
            // Releasing hides the dialog and clears the background, but the selected letter stays
            // highlighted.
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.TRANSPARENT);
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(View.GONE);
                }
                break;
            // Down, move and every other non-up action update the selection when the row index is
            // within the shown letters.
            default:
                if (choose > -1 && choose < letters.length) {
                    if (textViewDialog != null) {
                        textViewDialog.setVisibility(View.VISIBLE);
                        textViewDialog.setText(letters[choose]);
                    }
                    choosedPosition = choose;// 选中当前字母

                    if (updateListener != null) {
                        // Reports the letter as its char code, e.g. 'C' as 67, the same form that
                        // getSections returns as sections.
                        updateListener.updateListView(letters[choose].charAt(0));
                    }
                }
                break;
        }
        invalidate();// 重绘
        // Consuming every event keeps the whole gesture with this view.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param dialogText
     */
    public void setTextViewDialog(TextView dialogText) {
        this.textViewDialog = dialogText;
    }

    /*********************
     * 根据当前view的选择的位置 去更新 list view的位置
     */
    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListener = updateListView;
    }

    public interface UpdateListView {
        /*** 更新listview* @param choose 选中的字母*/
        void updateListView(int choose);
    }

    /**
     * 滑动的时候，要更新右边字母结构的选中位置
     * 根据列表滑动的索引字母 更新这个字母结构列表 的控件的 选中的位置
     */
    public void updateLetterIndexView(int indexOfSpace) {
        // Compares the given char code with each shown letter; if that letter is not shown, the
        // selection is left as it was.
        for (int i = 0; i < letters.length; i++) {
            if (indexOfSpace == letters[i].charAt(0)) {
                choosedPosition = i;
                invalidate();
                return;
            }
        }
    }

    /**
     * 更新字母索引栏
     */
    public void updateLettersAndIndexView(Object[] sCharArray) {
        // A null array leaves the current letters and selection unchanged.
        if (sCharArray == null) {
            return;
        }
        List<String> letterList = new ArrayList<>();
        int listSize = LETTERS.length;
        List<Object> sections = Arrays.asList(sCharArray);
        for (int i = 0; i < listSize; i++) {
            String letter = LETTERS[i];
            // The cast boxes the char code as an Integer, and contains uses equals, so sections
            // must hold Integer codes; Character or String entries never match.
            if (sections.contains((int) letter.charAt(0))) {
                letterList.add(letter);
            }
        }
        // Remembers the selected letter before the array is replaced, so that it can be found
        // again in the new list.
        String choosedLetter = choosedPosition > -1 && choosedPosition < letters.length
                ? letters[choosedPosition] : null;
        letters = letterList.toArray(new String[letterList.size()]);
        // Keep the selected letter if it is still shown; otherwise clear the selection.
        choosedPosition = choosedLetter == null ? -1 : letterList.indexOf(choosedLetter);
        // Layout is requested because the measured height depends on the number of letters.
        requestLayout();
        invalidate();
    }

    public String getChoosedChar() {
        // Valid only while a letter is selected, that is while choosedPosition is 0 or more.
        return letters[choosedPosition];
    }

    public int getChoosedPosition() {
        return choosedPosition;
    }

    public int getPerTextHeight() {
        return perTextHeight;
    }

    public float getSingleTextCenterY() {
        // Stays 0 until the first draw that has letters.
        return singleTextCenterY;
    }
}
