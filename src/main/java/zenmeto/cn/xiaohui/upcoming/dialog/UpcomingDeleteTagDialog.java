/*
 * Confirmation dialog fragment with OK and cancel views. OK calls the registered delete listener
 * and then dismisses; cancel only dismisses. Create it with newInstance() and chain
 * setDeleteTagListenre before showing it.
 */
package zenmeto.cn.xiaohui.upcoming.dialog;

import android.view.View;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.widget.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public class UpcomingDeleteTagDialog extends BaseDialogFragment {

    private OnDeleteTagListener listener;


    TextView okView;
    TextView cancelView;

    private void onOkClicked(View v) {
        // The listener field has no default, so setDeleteTagListenre must have been called before
        // OK is tapped.
        listener.delete();
        dismiss();

    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public static UpcomingDeleteTagDialog newInstance() {
        return new UpcomingDeleteTagDialog();
    }


    @Override
    protected void initViews(@NotNull View view) {
        okView = view.findViewById(R.id.tv_ok);
        cancelView = view.findViewById(R.id.tv_cancel);
        okView.setOnClickListener(this::onOkClicked);
        cancelView.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Returns this, so the call can be chained after newInstance().
     */
    public UpcomingDeleteTagDialog setDeleteTagListenre(OnDeleteTagListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upcoming_delete_tag;
    }

    public interface OnDeleteTagListener {
        void delete();
    }

}
