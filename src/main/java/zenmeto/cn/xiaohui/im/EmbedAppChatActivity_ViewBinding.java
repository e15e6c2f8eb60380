/*
 * Binds EmbedAppChatActivity's li_setting row and its show_custom_msg_view click target on top of
 * the views bound by AbstractChatActivity_ViewBinding. The parent binding runs first in the
 * constructor. unbind clears this class's field and listener before handing over to the parent's
 * unbind, and it throws if called twice.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class EmbedAppChatActivity_ViewBinding extends AbstractChatActivity_ViewBinding {
  private EmbedAppChatActivity target;

  private View showCustomMsgView;

  @UiThread
  public EmbedAppChatActivity_ViewBinding(EmbedAppChatActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmbedAppChatActivity_ViewBinding(final EmbedAppChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.liToTargetInfo = Utils.findRequiredViewAsType(source, R.id.li_setting, "field 'liToTargetInfo'", LinearLayout.class);
    showCustomMsgView = Utils.findRequiredView(source, R.id.show_custom_msg_view, "method 'onClicks'");
    showCustomMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmbedAppChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liToTargetInfo = null;

    showCustomMsgView.setOnClickListener(null);
    showCustomMsgView = null;

    // The parent unbinds last, after this class has released its own references.
    super.unbind();
  }
}
