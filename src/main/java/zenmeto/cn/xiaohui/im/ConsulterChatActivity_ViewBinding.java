package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

/**
 * Binds the consulter chat screen's extra views on top of the shared chat-activity bindings.
 */
public class ConsulterChatActivity_ViewBinding extends AbstractChatActivity_ViewBinding {
  private ConsulterChatActivity target;

  private View viewLiToTargetInfo;

  private View viewMultiAction;

  @UiThread
  public ConsulterChatActivity_ViewBinding(ConsulterChatActivity target) {
    // Uses the decor view so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsulterChatActivity_ViewBinding(final ConsulterChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_toTargetInfo, "field 'liToTargetInfo' and method 'onClicks'");
    target.liToTargetInfo = Utils.castView(view, R.id.li_toTargetInfo, "field 'liToTargetInfo'", LinearLayout.class);
    viewLiToTargetInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // multi_action gets only a click handler and no target field.
    view = Utils.findRequiredView(source, R.id.multi_action, "method 'onClicks'");
    viewMultiAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConsulterChatActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liToTargetInfo = null;

    viewLiToTargetInfo.setOnClickListener(null);
    viewLiToTargetInfo = null;
    viewMultiAction.setOnClickListener(null);
    viewMultiAction = null;

    // The superclass bindings are released after this class's own.
    super.unbind();
  }
}
