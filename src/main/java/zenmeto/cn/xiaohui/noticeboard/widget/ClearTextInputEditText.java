/*
 * Adds a clear button to an edit field. A right-side icon appears while the text is non-empty and
 * is hidden when focus is lost, and a tap released over it empties the field and notifies an
 * optional TextClearListener. The three-argument constructor, reached by the other two, installs
 * the icon and registers the view as its own focus listener and text watcher, which keeps the icon
 * in step with focus and text.
 */
package zenmeto.cn.xiaohui.noticeboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import zenmeto.cn.xiaohui.R;

public class ClearTextInputEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private TextClearListener textClearListener;


    public interface TextClearListener {
        void onTextClear();
    }

    public void setTextClearListener(TextClearListener textClearListener) {
        this.textClearListener = textClearListener;
    }


    public ClearTextInputEditText(Context context) {
        this(context, null);
    }

    public ClearTextInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpClearIcon();
    }

    /**
     * Only its intrinsic width is read, to size the tap area in onTouchEvent.
     */
    private Drawable clearDrawable;

    private void setUpClearIcon() {
        if (clearDrawable == null) clearDrawable = getResources().getDrawable(R.drawable.icon_notice_board_search_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // 默认不展示清除buttom
        setClearIconVisible(false);
        // A view holds one focus listener, so a later setOnFocusChangeListener by a caller
        // replaces this one, and the icon then stops hiding on focus loss.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {// 失去焦点
            setClearIconVisible(false);
            return;
        }
        Editable editable = getText();
        if (editable != null) setClearIconVisible(editable.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Follows the length alone, so it also runs for setText calls, including the empty setText
        // in onTouchEvent that hides the icon.
        setClearIconVisible(charSequence.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand compound drawable. It is null while the icon is hidden, so
        // taps then clear nothing.
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is an icon-wide strip just left of the right padding, and y is ignored.
            // Example: width 300, right padding 20 and icon width 40 accept x between 240 and 280,
            // ends excluded.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                this.setText("");
                if (this.textClearListener != null) this.textClearListener.onTextClear();
            }
        }
        // The event always reaches the base class, so cursor placement and focus handling still
        // happen on the clearing tap.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        // The left search icon is set on every call because this call replaces all four compound
        // drawables.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_notice_gray, 0, visible ? R.drawable.icon_notice_board_search_clear : 0, 0);
    }

}
