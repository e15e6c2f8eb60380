/*
 * Shows a tip dialog with a close icon and an action button. The button opens the in-app web page
 * route with the URL given to the constructor and a title from resources, then dismisses. The
 * close icon only dismisses.
 */
package zenmeto.cn.xiaohui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class XuFeiTipDialog extends BaseBottomDialog {

    private TextView xfButton;
    private ImageView closeButton;

    /**
     * Kept only to hand to the web page route when the action button is tapped.
     */
    private String url;

    public XuFeiTipDialog(String url) {
        this.url = url;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xufei_tip_dialog;
    }

    @Override
    protected void bindView(View v) {
        xfButton = v.findViewById(R.id.xfBtn);
        closeButton = v.findViewById(R.id.close);

        closeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                dismiss();
            }
        });

        xfButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                ARouter.getInstance().build("/h5/webview").withString("url", url)
                        .withString("title", getString(R.string.xu_fei_web_title)).navigation();
                dismiss();
            }
        });
    }
}
