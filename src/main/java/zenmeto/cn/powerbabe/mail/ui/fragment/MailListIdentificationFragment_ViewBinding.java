/*
 * Gives a MailListIdentificationFragment its RecyclerView, LoadingLayout and SmartRefreshLayout by
 * looking up three ids in the inflated source view. unbind nulls those three fields so the
 * fragment does not keep the view tree alive, and it throws if called again after that.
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

public class MailListIdentificationFragment_ViewBinding implements Unbinder {
  private MailListIdentificationFragment target;

  @UiThread
  public MailListIdentificationFragment_ViewBinding(MailListIdentificationFragment target,
      View source) {
    this.target = target;

    // The ids are the same three the other mail-list fragments use, so each of their layouts must
    // declare all of them.
    target.emailListRvName = Utils.findRequiredViewAsType(source, R.id.email_list_rv_name, "field 'emailListRvName'", RecyclerView.class);
    target.emailLlName = Utils.findRequiredViewAsType(source, R.id.email_ll_name, "field 'emailLlName'", LoadingLayout.class);
    target.detailedSrDemociname = Utils.findRequiredViewAsType(source, R.id.detailed_sr_demociname, "field 'detailedSrDemociname'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailListIdentificationFragment target = this.target;
    // Guards against a double unbind: the second call sees null and throws instead of silently
    // returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailListRvName = null;
    target.emailLlName = null;
    target.detailedSrDemociname = null;
  }
}
