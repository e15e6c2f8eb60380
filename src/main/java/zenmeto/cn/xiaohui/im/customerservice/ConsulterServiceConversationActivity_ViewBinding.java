/*
 * Looks up four views in the conversation screen's layout and writes them into the activity's
 * fields. unbind sets them back to null and may run only once. The title view's id comes from the
 * org.jitsi.meet.mysdk R class rather than the app's own.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

public class ConsulterServiceConversationActivity_ViewBinding implements Unbinder {
  private ConsulterServiceConversationActivity target;

  @UiThread
  public ConsulterServiceConversationActivity_ViewBinding(ConsulterServiceConversationActivity target) {
    // The decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsulterServiceConversationActivity_ViewBinding(ConsulterServiceConversationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, org.jitsi.meet.mysdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled. A second call throws.
    ConsulterServiceConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.tvTitle = null;
    target.ivLoading = null;
  }
}
