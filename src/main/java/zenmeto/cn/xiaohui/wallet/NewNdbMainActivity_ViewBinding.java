/*
 * Binds fifteen views of a NewNdbMainActivity layout to the activity's fields and later clears
 * them. The constructor looks up each view by resource id under a root view, checks its type, and
 * writes it into the matching field. unbind reverses this by nulling every field. Calls must come
 * in order: construct once, then unbind at most once, since a second unbind throws.
 */
package zenmeto.cn.xiaohui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import me.jessyan.art.R;

public class NewNdbMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards marks the bindings as cleared.
   */
  private NewNdbMainActivity target;

  @UiThread
  public NewNdbMainActivity_ViewBinding(NewNdbMainActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The content must already be set on the window, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNdbMainActivity_ViewBinding(NewNdbMainActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent or the view is not of the
    // given class, and the quoted description names the field in the error message.
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeRefreshView'", SwipeRefreshView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.walletChargeBtnLl = Utils.findRequiredViewAsType(source, R.id.wallet_charge_btn_ll, "field 'walletChargeBtnLl'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.ivSubAction2 = Utils.findRequiredViewAsType(source, R.id.iv_sub_action_2, "field 'ivSubAction2'", ImageView.class);
    target.ivSubAction = Utils.findRequiredViewAsType(source, R.id.iv_sub_action, "field 'ivSubAction'", ImageView.class);
    target.paymentCodeEntrance = Utils.findRequiredViewAsType(source, R.id.payment_code_entrance, "field 'paymentCodeEntrance'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    // From here on, the ids come from the app's own R class instead of the library R class used
    // above. Both must resolve to ids present in the inflated layout.
    target.balanceEntrance = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.balance_entrance, "field 'balanceEntrance'", TextView.class);
    target.walletTiXianBtnLl = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.wallet_tixian_btn_ll, "field 'walletTiXianBtnLl'", LinearLayout.class);
    target.jfTv = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.jf_tv, "field 'jfTv'", TextView.class);
    target.jiFenLayout = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.jifen_layout_rv, "field 'jiFenLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNdbMainActivity target = this.target;
    // Guards against a second unbind. The target is read into a local and cleared first, so its
    // fields can still be reached below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree, so it no longer holds
    // the views after unbinding.
    target.swipeRefreshView = null;
    target.tvAccountMoney = null;
    target.tvActivity = null;
    target.tvTitle = null;
    target.walletChargeBtnLl = null;
    target.llBack = null;
    target.ivSubAction2 = null;
    target.ivSubAction = null;
    target.paymentCodeEntrance = null;
    target.rvList = null;
    target.tvScan = null;
    target.balanceEntrance = null;
    target.walletTiXianBtnLl = null;
    target.jfTv = null;
    target.jiFenLayout = null;
  }
}
