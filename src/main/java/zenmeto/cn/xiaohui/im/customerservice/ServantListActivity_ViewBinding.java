/*
 * Binds the servant list screen by writing two RecyclerViews, two title TextViews and the
 * no_groups LinearLayout into the activity's fields. The back view forwards clicks to the
 * activity's onClicks through a debouncing listener. unbind clears those fields and the listener
 * and may run only once, and the activity must not use the fields after that.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ServantListActivity_ViewBinding implements Unbinder {
  private ServantListActivity target;

  private View backView;

  @UiThread
  public ServantListActivity_ViewBinding(ServantListActivity target) {
    // The decor view is the root, so lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServantListActivity_ViewBinding(final ServantListActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if an id is missing or has the wrong type. The field names differ from
    // the ids: rvMyCustomerService maps to my_customer_service and rvConsulterConversation maps to
    // company_customer_service.
    target.rvMyCustomerService = Utils.findRequiredViewAsType(source, R.id.my_customer_service, "field 'rvMyCustomerService'", RecyclerView.class);
    target.rvConsulterConversation = Utils.findRequiredViewAsType(source, R.id.company_customer_service, "field 'rvConsulterConversation'", RecyclerView.class);
    target.tvMyTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_title, "field 'tvMyTitle'", TextView.class);
    target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
    target.noGroups = Utils.findRequiredViewAsType(source, R.id.no_groups, "field 'noGroups'", LinearLayout.class);
    // The back view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.select_group_member_back_view, "method 'onClicks'");
    backView = view;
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
    ServantListActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyCustomerService = null;
    target.rvConsulterConversation = null;
    target.tvMyTitle = null;
    target.tvCompanyTitle = null;
    target.noGroups = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
