/*
 * Binds the duty-setting screen by writing the consulter RecyclerView and the finish LinearLayout
 * into the activity's fields. The back view forwards clicks to onClicks with debouncing. liFinish
 * gets no click binding here.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SetServantOnDutyActivity_ViewBinding implements Unbinder {
  private SetServantOnDutyActivity target;

  private View backView;

  @UiThread
  public SetServantOnDutyActivity_ViewBinding(SetServantOnDutyActivity target) {
    // The decor view is the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetServantOnDutyActivity_ViewBinding(final SetServantOnDutyActivity target, View source) {
    this.target = target;

    View view;
    target.rvConsulterList = Utils.findRequiredViewAsType(source, R.id.consulter_list, "field 'rvConsulterList'", RecyclerView.class);
    target.liFinish = Utils.findRequiredViewAsType(source, R.id.li_finish, "field 'liFinish'", LinearLayout.class);
    // This uses the same back-view id as the other screens, and the lookup throws if the id is
    // missing.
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
    // A second unbind throws.
    SetServantOnDutyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConsulterList = null;
    target.liFinish = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
