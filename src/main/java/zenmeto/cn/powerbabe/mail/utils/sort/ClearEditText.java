/*
 * Edit text that shows a clear icon in its end drawable slot whenever it holds text. A watcher
 * refreshes the icon after every edit, and touch handling empties the field when the icon area is
 * tapped.
 */
package zenmeto.cn.powerbabe.mail.utils.sort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search field with a clear icon at the end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is square at the text size; setCompoundDrawables draws with these bounds, so
        // without them it would have zero size.
        clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        // Sets the starting state for text supplied from XML, before the watcher exists.
        updateIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the start, top and bottom drawables and swaps only the end slot.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Total right padding includes the icon width, so a release past width minus it lands on
        // the icon; the null check skips an empty field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
