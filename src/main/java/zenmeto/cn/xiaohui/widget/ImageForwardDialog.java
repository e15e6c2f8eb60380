/*
 * Bottom dialog with message, save and cancel entries. Message and save pass the tapped view to
 * the listener given through setClearListener and then close the dialog, while cancel only closes
 * it.
 */
package zenmeto.cn.xiaohui.widget;

import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class ImageForwardDialog extends BaseBottomDialog {
    TextView messageText;
    TextView saveText;

    TextView cancelText;
    private View.OnClickListener actionListener;


    @Override
    protected void onContentViewCreated(View view) {
        messageText=view.findViewById(R.id.tv_message);
        saveText=view.findViewById(R.id.tv_save);
        cancelText=view.findViewById(R.id.tv_cancel);

        messageText.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                dismiss();
            } else if (i == R.id.tv_message || i == R.id.tv_save) {
                // The listener is optional; without one, message and save only dismiss the dialog.
                if (ImageForwardDialog.this.actionListener!=null){
                ImageForwardDialog.this.actionListener.onClick(v);}
                dismiss();
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_image_more;
    }


    /**
     * Returns this so the call can be chained right after construction.
     */
    public ImageForwardDialog setClearListener(View.OnClickListener clearListener){
        this.actionListener=clearListener;
        return this;
    }
}
