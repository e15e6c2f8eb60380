/*
 * Adds a tap-to-clear icon at the right end of an EditText, turned on by the isShowClear attribute
 * (default true), which the constructor reads once. Gaining focus shows the icon if there is text
 * and losing focus hides it. Every text change shows it when the text is non-empty and hides it
 * when empty, and all three cases go through setClearIconVisible. onTouchEvent treats a non-null
 * right compound drawable as the sign that the icon is shown; a tap inside it clears the text and
 * then tells the optional TextClearListener.
 */
package zenmeto.cn.xiaohui.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;

public class ClearEditText extends EditTextSupportDifferentHintAndText {
    private static final String TAG = ClearEditText.class.getSimpleName();
    /**
     * 清除按钮（EditText右侧的叉叉）
     */
    private Drawable clearDrawable;
    /**
     * 是否启用清除功能
     */
    private final boolean clearEnabled;
    /**
     * Optional; while null, a clear only empties the text.
     */
    private TextClearListener clearListener;

    /**
     * The attribute must be read before initClearIcon, because the icon is loaded only when
     * clearing is enabled.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttributes = context
                .obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        clearEnabled = styledAttributes.getBoolean(R.styleable.ClearEditText_isShowClear, true);
        styledAttributes.recycle();
        if (clearEnabled) {
            initClearIcon();
        }
    }

    /**
     * Loads the icon at most once; a missing resource is logged and leaves clearDrawable null.
     * Bounds are set to the intrinsic size because setCompoundDrawables draws with the drawable's
     * current bounds. The icon starts hidden.
     */
    private void initClearIcon() {
        if (clearDrawable == null) {
            try {
                clearDrawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.icon_common_login_delete, null);
            } catch (Resources.NotFoundException e) {
                LogUtils.i(TAG, e.getLocalizedMessage());
            }
        }
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                    clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (clearEnabled) {
            if (focused) {
                Editable text = getText();
                if (text != null) {
                    setClearIconVisible(text.length() > 0);
                }
            } else {
                setClearIconVisible(false);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        if (clearEnabled) {
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用 {@link #setCompoundDrawables(Drawable, Drawable, Drawable,
     * Drawable)} 来实现
     */
    protected void setClearIconVisible(boolean visible) {
        // Only index 2 of the compound drawables (the right slot) changes; the left, top and
        // bottom drawables are kept. A non-null right drawable is how onTouchEvent knows the icon
        // is shown.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1],
                visible ? clearDrawable : null,
                drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clearEnabled) return super.onTouchEvent(event);
        // Only a finger lift counts, and only while the icon is shown. The hit test checks X
        // alone: with width 600, paddingRight 20 and a 48 px icon, a lift where 532 < x < 580
        // clears.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() -
                    clearDrawable.getIntrinsicWidth())) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));

            if (isInnerWidth) {
                // setText("") re-enters onTextChanged, which hides the icon before the listener
                // runs.
                setText("");
                if (clearListener != null) {
                    clearListener.onTextClear();
                }
            }
        }
        // The event still reaches the superclass, so cursor placement and focus handling go on as
        // usual after a clear.
        return super.onTouchEvent(event);
    }

    public void setTextClearListener(TextClearListener listener) {
        this.clearListener = listener;
    }

    public interface TextClearListener {
        void onTextClear();
    }
}
