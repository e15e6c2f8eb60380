/*
 * Full-screen dialog for entering or editing sticker text, with a color chosen from a ColorGroup
 * and an optional filled background. setText or reset stores a pending StickerText that onStart
 * loads; without one, onStart clears the field and opens the keyboard. Color and background
 * changes both go through applyBackground, and the done button hands a new StickerText to the
 * listener before dismissing.
 */
package zenmeto.cn.xiaohui.editor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import zenmeto.cn.xiaohui.editor.PictureEditor;
import zenmeto.cn.xiaohui.editor.R;
import zenmeto.cn.xiaohui.editor.bean.StickerText;
import zenmeto.cn.xiaohui.editor.util.Utils;

public class TextEditDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    private final ITextChangedListener listener;
    private ColorGroup colorGroup;
    private EditText input;
    private View backgroundButton;
    private int textColor;
    /**
     * Read and cleared by onStart, so setText must be called before show to take effect.
     */
    private StickerText pendingText;

    public TextEditDialog(Context context, ITextChangedListener listener) {
        super(context, R.style.TextEditDialog);
        setContentView(R.layout.edit_text_dialog);
        this.listener = listener;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * With a background, the fill takes the chosen color and the text turns black on white or
     * white on any other color, so red gives white text on a red fill. Without one, the text
     * itself takes the chosen color on a clear fill. This relies on onCreate having set a
     * GradientDrawable as the input's background.
     */
    private void applyBackground(boolean draw) {
        GradientDrawable bg = (GradientDrawable) input.getBackground();
        if (draw) {
            boolean isWhiteStyle = textColor == Color.WHITE;
            input.setTextColor(isWhiteStyle ? Color.BLACK : Color.WHITE);
            bg.setColor(this.textColor);
        } else {
            input.setTextColor(this.textColor);
            bg.setColor(Color.TRANSPARENT);
        }
    }

    private void submit() {
        String text = input.getText().toString();
        // Empty text sends nothing but still dismisses; the done flag passed to the listener is
        // always true.
        if (!TextUtils.isEmpty(text)) {
            if (this.listener != null) {
                this.listener.onText(new StickerText(text, textColor, backgroundButton.isSelected()), true);
            }
        }
        this.dismiss();
    }

    private void showKeyboard() {
        final Context context = getContext();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            input.requestFocus();
            imm.showSoftInput(input, 0);
        }
    }

    /**
     * Also fires when onStart checks the stored color, which resets textColor to the checked
     * swatch's color.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        textColor = colorGroup.getCheckColor();
        applyBackground(backgroundButton.isSelected());
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_done) {
            submit();
        } else if (id == R.id.tv_cancel) {
            this.dismiss();
        } else if (id == R.id.enable_bg_btn) {
            boolean isSelected = !v.isSelected();
            v.setSelected(isSelected);
            applyBackground(isSelected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorGroup = findViewById(R.id.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);
        input = findViewById(R.id.et_text);
        backgroundButton = findViewById(R.id.enable_bg_btn);
        input.requestFocus();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView send = findViewById(R.id.tv_done);
        send.setOnClickListener(this);
        // The done button's fill comes from the editor's button color with 4 dp corners; the input
        // gets its own GradientDrawable so that applyBackground can recolor it.
        GradientDrawable d = new GradientDrawable();
        d.setColor(PictureEditor.getInstance().getBtnColor(getContext()));
        d.setCornerRadius(Utils.dip2px(getContext(), 4f));
        send.setBackground(d);
        backgroundButton.setOnClickListener(this);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(Utils.dip2px(getContext(), 10f));
        input.setBackground(background);

        View rootView = findViewById(R.id.root_dialog);
        rootView.setOnTouchListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A pending text keeps its color and background state and puts the cursor at the end; this
        // path does not open the keyboard, including after reset.
        if (pendingText != null) {
            input.setText(pendingText.getText());
            textColor = pendingText.getColor();
            if (!pendingText.isEmpty()) {
                input.setSelection(input.length());
            }
            backgroundButton.setSelected(pendingText.isDrawBackground());
            applyBackground(pendingText.isDrawBackground());
            pendingText = null;
        } else {
            input.setText("");
            // New text starts with whichever swatch is already checked.
            textColor = colorGroup.getCheckColor();
            backgroundButton.setSelected(false);
            applyBackground(false);
            showKeyboard();
        }
        // the text color differs from the chosen color while a background is drawn
        colorGroup.setCheckColor(textColor);
    }

    /**
     * Returns false so the touch still goes on to normal handling after the keyboard is requested.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        showKeyboard();
        return false;
    }

    /**
     * Queues an empty white text, so the next show starts blank with white checked if white is in
     * the palette.
     */
    public void reset() {
        setText(new StickerText(null, Color.WHITE));
    }

    public void setText(StickerText text) {
        pendingText = text;
    }

    public interface ITextChangedListener {
        void onText(StickerText text, boolean done);
    }
}
