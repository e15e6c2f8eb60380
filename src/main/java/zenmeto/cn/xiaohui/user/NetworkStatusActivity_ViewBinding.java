/*
 * Binds NetworkStatusActivity's status frame, status and advice texts, and the upload and download
 * value and unit texts. A click on the cancel view goes to the activity's onClick. unbind clears
 * each field and detaches that listener, so nothing still refers to the activity.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class NetworkStatusActivity_ViewBinding implements Unbinder {
  private NetworkStatusActivity target;

  private View cancelView;

  @UiThread
  public NetworkStatusActivity_ViewBinding(NetworkStatusActivity target) {
    // Searches the window's decor view, so the content must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkStatusActivity_ViewBinding(final NetworkStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, naming the
    // field in the message.
    target.vStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'vStatus'", TextView.class);
    target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    target.vAdvice = Utils.findRequiredViewAsType(source, R.id.advice, "field 'vAdvice'", TextView.class);
    target.vUploadVal = Utils.findRequiredViewAsType(source, R.id.upload_val, "field 'vUploadVal'", TextView.class);
    target.vUploadUnit = Utils.findRequiredViewAsType(source, R.id.upload_unit, "field 'vUploadUnit'", TextView.class);
    target.vDownloadVal = Utils.findRequiredViewAsType(source, R.id.download_val, "field 'vDownloadVal'", TextView.class);
    target.vDownloadUnit = Utils.findRequiredViewAsType(source, R.id.download_unit, "field 'vDownloadUnit'", TextView.class);
    View view;
    // Cancel is wired as a click only and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener drops a second tap that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkStatusActivity target = this.target;
    // Works once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatus = null;
    target.flStatus = null;
    target.vAdvice = null;
    target.vUploadVal = null;
    target.vUploadUnit = null;
    target.vDownloadVal = null;
    target.vDownloadUnit = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
