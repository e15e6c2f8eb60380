/*
 * Binds the same three list views (RecyclerView, LoadingLayout, SmartRefreshLayout, by the same
 * ids) into a MailListFragment, and clears them again in unbind. Its layout must contain all three
 * ids or construction throws. After unbind the fields are null, and a second unbind throws
 * IllegalStateException.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.library.loadinglayout.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenmeto.cn.powerbabe.mail.R;

public class MailListFragment_ViewBinding implements Unbinder {
  private MailListFragment target;

  @UiThread
  public MailListFragment_ViewBinding(MailListFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or of
    // the wrong type.
    target.emailListRvName = Utils.findRequiredViewAsType(source, R.id.email_list_rv_name, "field 'emailListRvName'", RecyclerView.class);
    target.emailLlName = Utils.findRequiredViewAsType(source, R.id.email_ll_name, "field 'emailLlName'", LoadingLayout.class);
    target.detailedSrDemociname = Utils.findRequiredViewAsType(source, R.id.detailed_sr_demociname, "field 'detailedSrDemociname'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields. From here on, any repeated call fails at the null
    // check above.
    this.target = null;

    target.emailListRvName = null;
    target.emailLlName = null;
    target.detailedSrDemociname = null;
  }
}
