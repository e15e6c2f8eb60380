/*
 * Centered dialog that shows either an installing panel or an install-failed panel, with optional
 * custom content text. The close button only dismisses it. The confirm button dismisses it and
 * then calls the listener passed in, if there is one. Content and panel choice are read once in
 * bindView, so they must be set before the view is bound.
 */
package zenmeto.cn.xiaohui.common;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class X5InstallDialog extends BaseBottomDialog {
    private ImageView closeButton;
    private LinearLayout installLayout;
    private RelativeLayout installFailLayout;
    private TextView sureButton;
    private TextView contentView;
    /**
     * Defaults to the installing panel. setShowInstall(false) before binding selects the failed
     * panel.
     */
    private boolean showInstall=true;
    private View.OnClickListener clickListener;
    private String content;
    public X5InstallDialog() {
        super(Gravity.CENTER);
    }

    @Override
    protected void bindView(View view) {
        closeButton=view.findViewById(R.id.close);
        contentView=view.findViewById(R.id.content);
        // Text is set only when content is non-empty, otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        installLayout=view.findViewById(R.id.layout_install);
        installFailLayout=view.findViewById(R.id.layout_install_fail);
        sureButton=view.findViewById(R.id.sure);
        closeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Dismisses before the listener runs, so the listener sees the dialog already
                // closing.
                dismiss();
                if (clickListener!=null){
                    clickListener.onClick(v);
                }
            }
        });
        // Exactly one of the two panels is visible after binding.
        if (showInstall){
            showInstallingView();
        }else {
            showInstallFailedView();
        }
    }
    private void showInstallFailedView(){
        installLayout.setVisibility(View.GONE);
        installFailLayout.setVisibility(View.VISIBLE);
    }
    private void showInstallingView(){
        installLayout.setVisibility(View.VISIBLE);
        installFailLayout.setVisibility(View.GONE);
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.x5_install_dialog;
    }

    /**
     * Takes effect only if called before bindView, because nothing refreshes the panels
     * afterwards.
     */
    public void setShowInstall(boolean showInstall) {
        this.showInstall = showInstall;
    }

    /**
     * The no-argument constructor leaves clickListener null, and the confirm button then only
     * dismisses.
     */
    public X5InstallDialog(View.OnClickListener clickListener) {
        super(Gravity.CENTER);
        this.clickListener=clickListener;
    }

    public X5InstallDialog(String content,View.OnClickListener clickListener) {
        super(Gravity.CENTER);
        this.clickListener=clickListener;
        // An empty content returns early, so the layout's own text stays.
        if (TextUtils.isEmpty(content)){
            return;
        }
        this.content=content;
    }
}
