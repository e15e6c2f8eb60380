/*
 * Dialog fragment for editing one line of text. The factory methods put the title, initial text,
 * hint and optional button colors into the arguments bundle, and initViews reads them back into
 * the views. The confirm button hands the entered text to an OnUpdateCallBack that can veto
 * closing. setOnUpdateCallBack has to be called before the user can confirm.
 */
package zenmeto.com.xhbizlib.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.SoftInputUtils;

import zenmeto.com.xhbizlib.R;

import org.jetbrains.annotations.NotNull;

public class SimpleUpdateDialog extends BaseDialogFragment {

    TextView titleView;
    TextView confirmView;
    ImageView deleteView;
    TextView cancelView;
    EditText contentInput;
    private SimpleUpdateDialog.OnUpdateCallBack updateCallBack;

    @NotNull
    private static Bundle createArguments(String title, String content, String hink) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("hink", hink);
        return bundle;
    }

    private void onConfirmClick(View view) {
        String text;
        Editable editable = contentInput.getText();
        if(TextUtils.isEmpty(editable)){
            text = "";
        }else{
            text = editable.toString();
        }
        // The callback must be set before confirm is pressed, since it is used without a null
        // check; returning true keeps the dialog open and skips onUpdate.
        if(updateCallBack.isIntercept(text)){//拦截
            return;
        }
        updateCallBack.onUpdate(text);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onClearClick(View view){
        contentInput.setText("");
    }
    public static SimpleUpdateDialog newInstance(String title, String content, String hink){
        Bundle bundle = createArguments(title, content, hink);
        SimpleUpdateDialog dialog = new SimpleUpdateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initViews(View view) {

        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_ok);
        deleteView = view.findViewById(R.id.iv_delete);
        cancelView = view.findViewById(R.id.tv_cancel);
        contentInput = view.findViewById(R.id.et_content);

        Bundle bundle = getArguments();
        // Without arguments the views keep their layout defaults, and no click listeners or input
        // filter are attached.
        if(null == bundle){
            return;
        }
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String hink = bundle.getString("hink");
        int negative = bundle.getInt("btn_negative");
        // A color of 0 means the factory got none, so the layout's own color stays; a fully
        // transparent color therefore cannot be requested.
        if (0 != negative) {
            cancelView.setBackgroundColor(negative);
        }
        int negative_txt_color = bundle.getInt("btn_negative_txt_color");
        if (0 != negative_txt_color) {
            cancelView.setTextColor(negative_txt_color);
        }

        int positive = bundle.getInt("btn_positive");
        if (0 != positive) {
            confirmView.setBackgroundColor(positive);
        }
        // The key spelling must match the one written in the seven-argument newInstance.
        int positive_txt_color = bundle.getInt("btn_positve_txt_color");
        if (0 != positive_txt_color) {
            confirmView.setTextColor(positive_txt_color);
        }


        titleView.setText(title);
        contentInput.setText(content);
        // Puts the cursor after the prefilled text so the user can continue typing or delete from
        // the end.
        if(!TextUtils.isEmpty(content)){
            contentInput.setSelection(content.length());
            contentInput.requestFocus();
        }
        contentInput.setHint(hink);
        // Weighted limit of 28, which allows 14 CJK ideographs or 28 other characters, as
        // CharLengthFilter counts them.
        InputFilter[] filter={new CharLengthFilter(28)};
        contentInput.setFilters(filter);
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);
        deleteView.setOnClickListener(this::onClearClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_update;
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard tied to contentInput before the fragment is dismissed, on both
        // the confirm and cancel paths.
        SoftInputUtils.closeSoftInput(getContext(),contentInput);
        super.dismiss();
    }

    public interface OnUpdateCallBack {
        boolean isIntercept(String content);
        void onUpdate(String content);
    }

    public SimpleUpdateDialog setOnUpdateCallBack(OnUpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
        return this;
    }

    /**
     * These are color values, not resource ids, since initViews passes them straight to
     * setBackgroundColor and setTextColor; 0 keeps the layout default.
     */
    public static SimpleUpdateDialog newInstance(String title, String content, String hink, int negative_btn_color, int positive_btn_color, int negative_text_color, int positive_text_color) {
        Bundle bundle = createArguments(title, content, hink);
        bundle.putInt("btn_negative", negative_btn_color);
        bundle.putInt("btn_positive", positive_btn_color);

        bundle.putInt("btn_negative_txt_color", negative_text_color);
        bundle.putInt("btn_positve_txt_color", positive_text_color);

        SimpleUpdateDialog dialog = new SimpleUpdateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
