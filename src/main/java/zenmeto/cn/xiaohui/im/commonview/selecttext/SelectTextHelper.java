/*
 * Attaches touch, click, long-click and scroll listeners to one TextView at build time. The touch
 * listener records where each press starts. A long press highlights the whole text with one
 * background span and marks the helper selected, and the next click only clears that highlight.
 * Otherwise a click is resolved to a URLSpan at the recorded point or passed on as a plain click.
 */
package zenmeto.cn.xiaohui.im.commonview.selecttext;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 消息文本的选择：长按选中全部文字并以选中色标出，点击链接回调 onClickUrl，其他点击回调 onClick；
 * 光标、放大镜和弹窗样式的设置只被接收，不绘制拖动游标
 */
public class SelectTextHelper {

    public interface OnSelectListener {
        void onClick(View v);

        void onLongClick(View v);

        void onTextSelected(CharSequence content);

        void onDismiss();

        void onClickUrl(String url);

        void onSelectAllShowCustomPop();

        void onReset();

        void onDismissCustomPop();

        void onScrolling();
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor;
        /**
         * Read only together with selectedAllNoPop, to choose onSelectAllShowCustomPop over
         * onLongClick; the long press selects all text either way.
         */
        private boolean selectAll = true;
        /**
         * When false, scrolling while text is selected reports onScrolling.
         */
        private boolean scrollShow = true;
        private boolean selectedAllNoPop;
        private boolean canSupportLongPress = true;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setCursorHandleColor(int color) {
            return this;
        }

        public Builder setCursorHandleSizeInDp(float size) {
            return this;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
            return this;
        }

        public Builder setScrollShow(boolean scrollShow) {
            this.scrollShow = scrollShow;
            return this;
        }

        public Builder setSelectedAllNoPop(boolean selectedAllNoPop) {
            this.selectedAllNoPop = selectedAllNoPop;
            return this;
        }

        public Builder setCanSupportLongPress(boolean canSupportLongPress) {
            this.canSupportLongPress = canSupportLongPress;
            return this;
        }

        public Builder setMagnifierShow(boolean show) {
            return this;
        }

        public Builder setPopSpanCount(int count) {
            return this;
        }

        public Builder setPopStyle(int bgResource, int arrowImg) {
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }

    private final TextView textView;
    private final Builder config;
    /**
     * One span object shared by selectAll and reset, so reset removes exactly the span it added.
     */
    private final BackgroundColorSpan selectionSpan;
    private OnSelectListener listener;
    private boolean selected;
    /**
     * Set by a long press and cleared at the next ACTION_DOWN, so a click that follows a long
     * press is swallowed.
     */
    private boolean longPressed;
    private float touchX;
    private float touchY;

    @SuppressLint("ClickableViewAccessibility")
    private SelectTextHelper(Builder builder) {
        config = builder;
        textView = builder.textView;
        selectionSpan = new BackgroundColorSpan(builder.selectedColor);
        // Returns false so the view still runs its own click and long-click handling after the
        // coordinates are stored.
        textView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchY = event.getY();
                longPressed = false;
            }
            return false;
        });
        textView.setOnClickListener(this::onClick);
        if (builder.canSupportLongPress) {
            textView.setOnLongClickListener(v -> {
                longPressed = true;
                selectAll();
                if (listener != null) {
                    // With selectAll true and selectedAllNoPop true the listener gets
                    // onSelectAllShowCustomPop; if either flag is false it gets onLongClick.
                    if (config.selectAll && config.selectedAllNoPop) {
                        listener.onSelectAllShowCustomPop();
                    } else {
                        listener.onLongClick(v);
                    }
                }
                return true;
            });
        }
        // Registered on the view tree, so it also fires when ancestor containers scroll, but it
        // reports only while text is selected.
        textView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (selected && listener != null && !config.scrollShow) {
                listener.onScrolling();
            }
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void onClick(View v) {
        if (longPressed) {
            return;
        }
        // While text is selected, the first click only clears the highlight and reports onDismiss;
        // links and plain clicks work again from the following click.
        if (selected) {
            reset();
            if (listener != null) {
                listener.onDismiss();
            }
            return;
        }
        String url = urlAt(touchX, touchY);
        if (listener != null) {
            if (url != null) {
                listener.onClickUrl(url);
            } else {
                listener.onClick(v);
            }
        }
    }

    private String urlAt(float x, float y) {
        Layout layout = textView.getLayout();
        CharSequence text = textView.getText();
        if (layout == null || !(text instanceof Spannable)) {
            return null;
        }
        // Converts view coordinates to layout coordinates: y 50 with top padding 12 and scrollY 0
        // gives 38, which getLineForVertical maps to a line before getOffsetForHorizontal finds
        // the character offset.
        int line = layout.getLineForVertical((int) y - textView.getTotalPaddingTop() + textView.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
        URLSpan[] spans = ((Spannable) text).getSpans(offset, offset, URLSpan.class);
        // If several URLSpans cover that offset the first returned wins; no span means a plain
        // click.
        return spans.length > 0 ? spans[0].getURL() : null;
    }

    private void selectAll() {
        CharSequence text = textView.getText();
        Spannable spannable;
        if (text instanceof Spannable) {
            spannable = (Spannable) text;
        } else {
            // Plain text is wrapped and set back as SPANNABLE, then read again from the view so
            // the span is placed on the text the view displays.
            spannable = new SpannableString(text);
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
            spannable = (Spannable) textView.getText();
        }
        // Covers offsets 0 to length; INCLUSIVE_INCLUSIVE also stretches the span over text
        // inserted at either end.
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        selected = true;
        if (listener != null) {
            listener.onTextSelected(spannable);
        }
    }

    public void reset() {
        // Returns early when nothing is selected, so onReset fires only after a real selection.
        if (!selected) {
            return;
        }
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(selectionSpan);
        }
        selected = false;
        if (listener != null) {
            listener.onReset();
        }
    }
}
