package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public class AbstractFilePreviewActivity_ViewBinding implements Unbinder {
  private AbstractFilePreviewActivity target;

  private View toolbarBackView;

  private View openDownBtnView;

  @UiThread
  public AbstractFilePreviewActivity_ViewBinding(AbstractFilePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractFilePreviewActivity_ViewBinding(final AbstractFilePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131298728, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, 2131298728, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, 2131298711, "field 'titleTxt'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131298720, "field 'toolbar'", Toolbar.class);
    target.fileTypeIcon = Utils.findRequiredViewAsType(source, R.id.fileTypeIcon, "field 'fileTypeIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_presee, "field 'openDownBtn' and method 'onViewClicked'");
    target.openDownBtn = Utils.castView(view, R.id.btn_presee, "field 'openDownBtn'", Button.class);
    openDownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tcVideoWebView = Utils.findRequiredViewAsType(source, R.id.tc_videoWebView, "field 'tcVideoWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractFilePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.titleTxt = null;
    target.toolbar = null;
    target.fileTypeIcon = null;
    target.fileName = null;
    target.openDownBtn = null;
    target.progressBar = null;
    target.tcVideoWebView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    openDownBtnView.setOnClickListener(null);
    openDownBtnView = null;
  }
}
