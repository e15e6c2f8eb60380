/*
 * Dialog for editing a remark. The caller chains setDefaultRemark and setOnUpdateCallBack before
 * showing it. initView pre-fills the input from the default remark. OK passes the text to the
 * callback, or "" if it is empty, and then dismisses; cancel dismisses without calling back.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.widget.BaseDialogFragment;

public class ControlLoginUpdateMarkDialog extends BaseDialogFragment {

    TextView okButton;
    TextView cancelButton;
    EditText remarkInput;
    ImageView ivDelete;
    private String defaultRemark;
    private OnUpdateCallBack updateCallBack;

    public static ControlLoginUpdateMarkDialog newInstance() {
        Bundle args = new Bundle();
        ControlLoginUpdateMarkDialog fragment = new ControlLoginUpdateMarkDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootview) {
        okButton = rootview.findViewById(R.id.tv_ok);
        cancelButton = rootview.findViewById(R.id.tv_cancel);
        remarkInput = rootview.findViewById(R.id.et_remark);
        // A non-empty default replaces the hint and puts the cursor after its last character.
        if (!TextUtils.isEmpty(defaultRemark)){
            remarkInput.setHint("");
            remarkInput.setText(defaultRemark);
            remarkInput.setSelection(defaultRemark.length());
        }

        okButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                Editable text = remarkInput.getText();
                // updateCallBack must be set before OK is tapped; empty input is sent as "", and
                // the text is not trimmed.
                updateCallBack.onUpdate(TextUtils.isEmpty(text)?"":text.toString());
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_control_login_update_remark;
    }

    /**
     * Must be called before initView runs, because the value is read only when the view is built.
     */
    public ControlLoginUpdateMarkDialog setDefaultRemark(String defaultRemark) {
        this.defaultRemark = defaultRemark;
        return this;
    }

    public ControlLoginUpdateMarkDialog setOnUpdateCallBack(OnUpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
        return this;
    }

    /**
     * Receives the edited remark, possibly "", only when OK is tapped.
     */
    public interface OnUpdateCallBack{
        void onUpdate(String newRemark);
    }
}
