/*
 * Assigns a MailListMineFragment its list RecyclerView, LoadingLayout and SmartRefreshLayout from
 * the inflated view, then releases them in unbind. Any of the three ids missing from the layout,
 * or pointing to a different view type, makes the constructor throw IllegalStateException.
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

public class MailListMineFragment_ViewBinding implements Unbinder {
  private MailListMineFragment target;

  @UiThread
  public MailListMineFragment_ViewBinding(MailListMineFragment target, View source) {
    this.target = target;

    target.emailListRvName = Utils.findRequiredViewAsType(source, R.id.email_list_rv_name, "field 'emailListRvName'", RecyclerView.class);
    target.emailLlName = Utils.findRequiredViewAsType(source, R.id.email_ll_name, "field 'emailLlName'", LoadingLayout.class);
    target.detailedSrDemociname = Utils.findRequiredViewAsType(source, R.id.detailed_sr_demociname, "field 'detailedSrDemociname'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the fragment can still be reached for nulling its views
    // after this.target is cleared.
    MailListMineFragment target = this.target;
    // unbind is one-shot; calling it again after the bindings are cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailListRvName = null;
    target.emailLlName = null;
    target.detailedSrDemociname = null;
  }
}
