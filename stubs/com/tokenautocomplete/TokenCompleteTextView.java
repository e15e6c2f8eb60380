// Stand-in for TokenAutoComplete (not served by Maven): an auto-complete field that turns entries into chips drawn from the subclass's token views.
package com.tokenautocomplete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends AppCompatAutoCompleteTextView {
    public enum TokenClickStyle { None, Delete, Select, SelectDeselect }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);

        /**
         * This stub never calls this method, whereas TokenAutoComplete calls it for a token it
         * declines to add, such as one that shouldIgnoreToken rejects.
         */
        void onTokenIgnored(T token);
    }

    private class TokenSpan extends ImageSpan {
        final T token;
        final View view;
        final int length;

        TokenSpan(T token, View view, int length) {
            // The token view is drawn once into a bitmap, so later changes to it show only when a
            // new span is made, as setSelected does; TokenAutoComplete's span instead lays out and
            // draws the live view each time the span is drawn.
            super(render(view));
            this.token = token;
            this.view = view;
            this.length = length;
        }
    }

    private TokenClickStyle clickStyle = TokenClickStyle.None;
    private TokenListener<T> listener;
    private Object selectedObject;
    private boolean internal;

    public TokenCompleteTextView(Context context) {
        this(context, null);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!internal) tidy(s);
            }
        });
    }

    protected abstract View getViewForObject(T object);

    protected abstract T defaultObject(String completionText);

    private BitmapDrawable render(View view) {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bm = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        BitmapDrawable d = new BitmapDrawable(getResources(), bm);
        d.setBounds(0, 0, bm.getWidth(), bm.getHeight());
        return d;
    }

    private List<TokenSpan> spans() {
        Editable e = getText();
        @SuppressWarnings("unchecked")
        List<TokenSpan> list = new ArrayList<>(Arrays.asList((TokenSpan[]) e.getSpans(0, e.length(), TokenSpan.class)));
        list.sort((a, b) -> e.getSpanStart(a) - e.getSpanStart(b));
        return list;
    }

    private int tokensEnd() {
        int end = 0;
        for (TokenSpan s : spans()) end = Math.max(end, getText().getSpanEnd(s));
        return end;
    }

    private String completionText() {
        return getText().subSequence(tokensEnd(), getText().length()).toString();
    }

    // Drops chips the user partly deleted and turns text ended by ',' or ';' into a chip.
    private void tidy(Editable e) {
        internal = true;
        for (TokenSpan s : spans()) {
            int start = e.getSpanStart(s), end = e.getSpanEnd(s);
            if (end - start == s.length) continue;
            e.removeSpan(s);
            e.delete(start, end);
            if (listener != null) listener.onTokenRemoved(s.token);
        }
        internal = false;
        String typed = completionText();
        int split = Math.max(typed.indexOf(','), typed.indexOf(';'));
        if (split < 0) return;
        internal = true;
        e.delete(tokensEnd(), e.length());
        internal = false;
        String text = typed.substring(0, split).trim();
        if (!text.isEmpty()) addObjectSync(defaultObject(text));
    }

    public List<T> getObjects() {
        List<T> out = new ArrayList<>();
        for (TokenSpan s : spans()) out.add(s.token);
        return out;
    }

    public void addObjectSync(T object) {
        if (object == null) return;
        String text = object + ", ";
        SpannableString chip = new SpannableString(text);
        chip.setSpan(new TokenSpan(object, getViewForObject(object), text.length()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        internal = true;
        getText().insert(tokensEnd(), chip);
        internal = false;
        if (listener != null) listener.onTokenAdded(object);
    }

    public void addObjectAsync(T object) {
        post(() -> addObjectSync(object));
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        clickStyle = style;
    }

    public void setTokenListener(TokenListener<T> l) {
        listener = l;
    }

    private void remove(TokenSpan s) {
        Editable e = getText();
        internal = true;
        e.delete(e.getSpanStart(s), e.getSpanEnd(s));
        internal = false;
        if (listener != null) listener.onTokenRemoved(s.token);
    }

    private void setSelected(TokenSpan s, boolean selected) {
        if (s.view.isSelected() == selected) return;
        s.view.setSelected(selected);
        Editable e = getText();
        int start = e.getSpanStart(s), end = e.getSpanEnd(s);
        internal = true;
        e.removeSpan(s);
        e.setSpan(new TokenSpan(s.token, s.view, s.length), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        internal = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickStyle != TokenClickStyle.None) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            for (TokenSpan s : spans()) {
                boolean hit = offset >= getText().getSpanStart(s) && offset < getText().getSpanEnd(s);
                if (!hit) {
                    setSelected(s, false);
                } else if (clickStyle == TokenClickStyle.Delete || (clickStyle == TokenClickStyle.Select && s.view.isSelected())) {
                    remove(s);
                    return true;
                } else {
                    setSelected(s, !s.view.isSelected());
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            for (TokenSpan s : spans()) {
                if (s.view.isSelected()) {
                    remove(s);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        selectedObject = selectedItem;
        return "";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void replaceText(CharSequence text) {
        T object = selectedObject != null ? (T) selectedObject : defaultObject(completionText());
        selectedObject = null;
        internal = true;
        getText().delete(tokensEnd(), getText().length());
        internal = false;
        addObjectSync(object);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(completionText(), keyCode);
    }

    @Override
    public boolean enoughToFilter() {
        return completionText().trim().length() >= getThreshold();
    }
}
