/*
 * Binds UpdateGroupNameActivity's title text, cancel and confirm containers and group name field
 * with ButterKnife. Clicks on both cancel and confirm go to the same onClick method, which has to
 * tell them apart by view id. unbind nulls every bound field and removes both listeners, using the
 * cancelView and confirmView fields kept for that purpose.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class UpdateGroupNameActivity_ViewBinding implements Unbinder {
  private UpdateGroupNameActivity target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public UpdateGroupNameActivity_ViewBinding(UpdateGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateGroupNameActivity_ViewBinding(final UpdateGroupNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // Cancel is looked up once as a plain View, kept for unbinding, then cast for the field;
    // castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", LinearLayout.class);
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the previous
    // click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    // Confirm follows the same lookup, cast and listener pattern as cancel, sharing the onClick
    // target.
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The group name field has no listener, so unbind only needs to null it.
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'etGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGroupNameActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cancel = null;
    target.confirm = null;
    target.etGroupName = null;

    // Listeners are removed from the retained views so they stop calling into the released
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
