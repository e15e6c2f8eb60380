/*
 * Binds the toolbar, file icon, progress bar, description texts and operation button into
 * SendingFile2XiaoZhiActivity, all as required views. Taps on the back view and the operation
 * button both go to onViewClicked, which receives the clicked View to tell them apart. unbind
 * nulls every bound field and detaches both listeners, and it throws on a second call.
 */
package zenmeto.cn.xiaohui.cloudaccount;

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

import zenmeto.cn.xiaohui.R;

public class SendingFile2XiaoZhiActivity_ViewBinding implements Unbinder {
  private SendingFile2XiaoZhiActivity target;

  private View viewToolbarBack;

  /**
   * Kept for unbind, which must remove the operation button's listener so the button no longer
   * holds the activity.
   */
  private View viewOperationBtn;

  @UiThread
  public SendingFile2XiaoZhiActivity_ViewBinding(SendingFile2XiaoZhiActivity target) {
    // Resolves views from the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendingFile2XiaoZhiActivity_ViewBinding(final SendingFile2XiaoZhiActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if toolbar_back is missing, naming both
    // the field and the handler it serves.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fileTypeIcon = Utils.findRequiredViewAsType(source, R.id.fileTypeIcon, "field 'fileTypeIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.sendingDesc = Utils.findRequiredViewAsType(source, R.id.sending_desc, "field 'sendingDesc'", TextView.class);
    // This view is bound twice: castView stores it as a Button field and the listener forwards its
    // taps. A layout view of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.operation_btn, "field 'operationBtn' and method 'onViewClicked'");
    target.operationBtn = Utils.castView(view, R.id.operation_btn, "field 'operationBtn'", Button.class);
    viewOperationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDiscription = Utils.findRequiredViewAsType(source, R.id.tv_discription, "field 'tvDiscription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendingFile2XiaoZhiActivity target = this.target;
    // A null target means unbind already ran; clearing it next makes this check catch a repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.titleTxt = null;
    target.toolbar = null;
    target.fileTypeIcon = null;
    target.progressBar = null;
    target.sendingDesc = null;
    target.operationBtn = null;
    target.tvDiscription = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewOperationBtn.setOnClickListener(null);
    viewOperationBtn = null;
  }
}
