/*
 * Help dialog for control login, built by newInstance with an empty argument bundle; initView
 * wires its single OK button to dismiss the dialog, and getLayoutId supplies
 * dialog_control_login_help.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.widget.BaseDialogFragment;

public class ControlLoginHelpDialog extends BaseDialogFragment {
    TextView okButton;

    public static ControlLoginHelpDialog newInstance() {
        Bundle args = new Bundle();
        ControlLoginHelpDialog fragment = new ControlLoginHelpDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootview) {
        okButton = rootview.findViewById(R.id.tv_ok);
        // OK only dismisses the dialog; it has no other effect or callback.
        okButton.setOnClickListener(new NoDoubleClickListener() {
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
        return R.layout.dialog_control_login_help;
    }
}
