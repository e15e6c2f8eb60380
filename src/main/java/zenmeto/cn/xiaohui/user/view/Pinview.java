/*
 * Builds six single-digit number boxes in one row and links them with per-box listeners. A text
 * watcher moves focus forward and fires the listener when the last box fills with all boxes set. A
 * key listener clears the previous box and steps back when delete is pressed on an empty box.
 * getValue joins the boxes in order, and requestPinEntryFocus uses its length to choose which box
 * gets focus and the keyboard.
 */
package zenmeto.cn.xiaohui.user.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of one-digit password boxes. Typing moves to the next box, delete on an empty box goes back,
 * and the listener hears when every box is filled.
 */
public class Pinview extends LinearLayout {
    private static final int PIN_LENGTH = 6;
    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PIN_LENGTH; i++) {
            EditText box = new EditText(context);
            // Number input shown masked as a password.
            box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // A LengthFilter of 1 keeps each box to one character, so a completed entry shows as
            // length 1 in afterTextChanged.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setCursorVisible(false);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, 0xFFCCCCCC);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Sizes are in dp scaled by density. Example: density 3 gives 120 by 132 px boxes with
            // 12 px side margins.
            LayoutParams lp = new LayoutParams((int) (40 * density), (int) (44 * density));
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            addView(box, lp);
            boxes.add(box);
            // Each listener captures its own box position.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box gives length 0 and does nothing. Text set by code triggers
                    // this too, so filling the boxes programmatically also advances focus, and
                    // fromUser is reported as true either way.
                    if (s.length() == 1) {
                        if (index + 1 < PIN_LENGTH) {
                            boxes.get(index + 1).requestFocus();
                        } else if (listener != null && getValue().length() == PIN_LENGTH) {
                            listener.onDataEntered(Pinview.this, true);
                        }
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only an empty box steps back; on a filled box the method returns false and the
                // EditText deletes its own digit. The first box never steps back.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    // Consumes the key so the empty box does not handle it as well.
                    return true;
                }
                return false;
            });
        }
    }

    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            // Empty boxes add nothing, so the length counts filled boxes but not which ones are
            // filled.
            sb.append(box.getText());
        }
        return sb.toString();
    }

    public void clearValue() {
        for (EditText box : boxes) {
            box.setText("");
        }
        requestPinEntryFocus();
    }

    public void requestPinEntryFocus() {
        // The filled count, capped at 5, picks the box. Example: three filled boxes focus the
        // fourth, and six focus the last. This assumes the boxes were filled from the first one
        // on.
        EditText target = boxes.get(Math.min(getValue().length(), PIN_LENGTH - 1));
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Accepts either a color resource id or a color value: it tries to resolve the argument as a
     * resource and falls back to the raw value when there is no such resource.
     */
    public void setTextColor(int color) {
        int resolved = color;
        try {
            resolved = ContextCompat.getColor(getContext(), color);
        } catch (Resources.NotFoundException ignored) {
        }
        for (EditText box : boxes) {
            box.setTextColor(resolved);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }
}
