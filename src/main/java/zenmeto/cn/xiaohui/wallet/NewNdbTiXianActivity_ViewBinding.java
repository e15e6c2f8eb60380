/*
 * Binds the withdrawal screen's views and two click handlers onto a NewNdbTiXianActivity. The
 * constructor fills nine fields and attaches debounced listeners that call back() and allClick()
 * on the activity. It keeps the two clickable views so that unbind can detach their listeners as
 * well as null the fields. Construct first, then unbind once.
 */
package zenmeto.cn.xiaohui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

import zenmeto.cn.xiaohui.widget.MoneyKeyboardView;

public class NewNdbTiXianActivity_ViewBinding implements Unbinder {
  private NewNdbTiXianActivity target;

  /**
   * Kept so that unbind can remove its click listener. It is the same view stored in
   * target.llBack.
   */
  private View llBackView;

  /**
   * The all_tv view has no field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View allTvView;

  @UiThread
  public NewNdbTiXianActivity_ViewBinding(NewNdbTiXianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNdbTiXianActivity_ViewBinding(final NewNdbTiXianActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Found as a plain View first because it serves both as a field and as a click source.
    // castView then checks that it is a LinearLayout before storing it.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debounced listener captures target, which is why the constructor parameter is declared
    // final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mKeyboardView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.keyboard_view, "field 'mKeyboardView'", MoneyKeyboardView.class);
    target.ndbTixianEt = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ndb_tixian_et, "field 'ndbTixianEt'", EditText.class);
    target.checkBoxYhk = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.checkbox_yhk, "field 'checkBoxYhk'", RadioButton.class);
    target.tixianBalance = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tixian_balance, "field 'tixianBalance'", TextView.class);
    target.tixianBalanceTitle = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tixian_balance_title, "field 'tixianBalanceTitle'", TextView.class);
    target.shouxufeiTv = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.shouxufei_tv, "field 'shouxufeiTv'", TextView.class);
    target.cardTvCode = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.card_tv_code, "field 'cardTvCode'", TextView.class);
    // Bound only for its click. The description names just the method, so a missing view reports
    // allClick in the error.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.all_tv, "method 'allClick'");
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNdbTiXianActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.mKeyboardView = null;
    target.ndbTixianEt = null;
    target.checkBoxYhk = null;
    target.tixianBalance = null;
    target.tixianBalanceTitle = null;
    target.shouxufeiTv = null;
    target.cardTvCode = null;

    // Removing the listeners cuts the link from these views back to the activity captured by the
    // anonymous listeners. The view references are then dropped too.
    llBackView.setOnClickListener(null);
    llBackView = null;
    allTvView.setOnClickListener(null);
    allTvView = null;
  }
}
