/*
 * Binds the soft-embed settings screen: it fills two text fields on SoftEmbedAppSettingActivity
 * and sends clicks on the back button and the unbind-account row to its single onClicks handler.
 * The title view's id is looked up in the org.jitsi.meet.mysdk resources and the other ids in
 * zenmeto.cn.xiaohui resources, so the layout must carry ids from both. Only the two text views
 * become fields; the two clickable views are held here just so unbind can detach their listeners.
 */
package zenmeto.cn.xiaohui.softembed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.jitsi.meet.mysdk.R;

public class SoftEmbedAppSettingActivity_ViewBinding implements Unbinder {
  private SoftEmbedAppSettingActivity target;

  private View viewToolbarBack;

  private View viewUnbindAccount;

  @UiThread
  public SoftEmbedAppSettingActivity_ViewBinding(SoftEmbedAppSettingActivity target) {
    // Binding starts from the decor view, so the constructor must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoftEmbedAppSettingActivity_ViewBinding(final SoftEmbedAppSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_name, "field 'tvName'", TextView.class);
    // Only the click is bound for this view, so no activity field is set; onClicks has to tell the
    // two sources apart by the view passed in.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.toolbar_back, "method 'onClicks'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Both listeners call the same onClicks method; the view ids are what separate the back action
    // from unbinding the account.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.rl_unbindAccount, "method 'onClicks'");
    viewUnbindAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftEmbedAppSettingActivity target = this.target;
    // Throws on repeat calls, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;

    // Clearing both listeners frees the anonymous listeners' captured activity reference.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewUnbindAccount.setOnClickListener(null);
    viewUnbindAccount = null;
  }
}
