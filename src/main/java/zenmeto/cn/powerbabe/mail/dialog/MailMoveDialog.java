/*
 * Bottom-anchored dialog offering two move targets and a cancel button. The caller passes the two
 * labels to the constructor and registers a listener with setDialogClickListener before showing
 * it. Tapping a target reports index 0 or 1 to that listener and then dismisses; cancel only
 * dismisses.
 */
package zenmeto.cn.powerbabe.mail.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.powerbabe.mail.R;

public class MailMoveDialog extends BaseBottomDialog {

    TextView moveOneView;
    TextView moveTwoView;
    TextView cancelView;
    /**
     * Labels for the two targets; only entries 0 and 1 are read, so the array needs at least two
     * elements.
     */
    String[] options;

    /**
     * Receives the chosen index; it must be set before a target is tapped, because the target
     * handlers call it directly.
     */
    private MailTitleDialogClickListener clickListener;

    public MailMoveDialog(String[] options) {
        super(Gravity.BOTTOM, false);
        this.options = options;
    }

    /**
     * Index 0 corresponds to options[0], the text shown on moveOneView; the listener runs before
     * the dialog closes.
     */
    private void onMoveOneClick(View view) {
        clickListener.change(0);
        dismiss();
    }

    private void onMoveTwoClick(View view) {
        clickListener.change(1);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Runs on the view inflated from getContentLayoutId, so the three ids must exist in
     * dialog_mail_move.
     */
    @Override
    protected void onContentViewCreated(View view) {
        moveOneView = view.findViewById(R.id.tv_move_one);
        moveTwoView = view.findViewById(R.id.tv_move_two);
        cancelView = view.findViewById(R.id.tv_cancel);//取消
        moveOneView.setText(options[0]);
        moveTwoView.setText(options[1]);
        moveOneView.setOnClickListener((v) -> {
            this.onMoveOneClick(v);
        });
        moveTwoView.setOnClickListener((v) -> {
            this.onMoveTwoClick(v);
        });
        cancelView.setOnClickListener((v) -> {
            this.onCancelClick(v);
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_mail_move;
    }

    public interface MailTitleDialogClickListener {
        void change(int inboxcount);
    }

    public void setDialogClickListener(MailTitleDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
