/*
 * Bottom dialog with a forward button and a cancel button, built by BaseBottomDialog from the
 * layout named in getContentLayoutId. Both buttons share one NoDoubleClickListener. Forward runs
 * the caller's listener and then closes the dialog, while cancel only closes it.
 */
package zenmeto.cn.xiaohui.wallet;

import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class ForwardImgToWxDialog extends BaseBottomDialog {

    TextView forwardWxView;
    TextView cancelView;
    private View.OnClickListener clearListener;
    /**
     * The forward branch runs the caller's listener, if one is set, before dismissing, so it still
     * runs while the dialog is open.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            switch (v.getId()){
                case R.id.tv_forward_wx:
                    if (null != clearListener){
                        clearListener.onClick(v);
                    }
                    dismiss();
                    break;
                case R.id.tv_cancel:
                    dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onContentViewCreated(View view) {
        forwardWxView = view.findViewById(R.id.tv_forward_wx);
        cancelView = view.findViewById(R.id.tv_cancel);

        forwardWxView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);

    }

    /**
     * Returns this so the call can be chained when building the dialog; passing null just closes
     * the dialog on forward.
     */
    public ForwardImgToWxDialog setClearListener(View.OnClickListener listener){
        this.clearListener = listener;
        return this;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_forwardimg_wx;
    }
}
