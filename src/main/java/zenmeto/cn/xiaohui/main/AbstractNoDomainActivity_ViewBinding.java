/*
 * Butter Knife binding for AbstractNoDomainActivity. After the base binding runs, the constructor
 * finds each annotated view by id, casts it into the activity's fields, and routes five clickable
 * views to onClicks through debouncing listeners. A missing or wrongly typed view makes
 * construction throw. unbind clears these fields and listeners, then the base bindings. A second
 * unbind throws.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AbstractNoDomainActivity_ViewBinding extends BaseDomainActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AbstractNoDomainActivity target;

  /**
   * Each click view is kept so unbind can remove its listener.
   */
  private View viewIvClear;

  private View viewSearchMoreDomain;

  private View viewIvDomains;

  private View viewLoginSubmitBtn;

  private View viewAccountLoginBtn;

  @UiThread
  public AbstractNoDomainActivity_ViewBinding(AbstractNoDomainActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractNoDomainActivity_ViewBinding(final AbstractNoDomainActivity target, View source) {
    // The base class's fields and listeners are bound first, on the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", GridView.class);
    target.liPopRecommend = Utils.findRequiredViewAsType(source, R.id.li_pop_recommend, "field 'liPopRecommend'", LinearLayout.class);
    target.liSearchDomain = Utils.findRequiredViewAsType(source, R.id.li_search_domain, "field 'liSearchDomain'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'etSearchContent'", EditText.class);
    target.tvSearchHit = Utils.findRequiredViewAsType(source, R.id.tv_search_hit, "field 'tvSearchHit'", TextView.class);
    target.liNoResult = Utils.findRequiredViewAsType(source, R.id.list_background, "field 'liNoResult'", LinearLayout.class);
    target.tvSearchRecommendDomain = Utils.findRequiredViewAsType(source, R.id.tv_search_or_recommend_domain, "field 'tvSearchRecommendDomain'", TextView.class);
    // ivDomains and ivClear are both fields and click targets, so each is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_domains, "field 'ivDomains' and method 'onClicks'");
    target.ivDomains = Utils.castView(view, R.id.iv_domains, "field 'ivDomains'", ImageView.class);
    viewIvDomains = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClicks'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_isSelected, "field 'mCheckBox'", CheckBox.class);
    target.tvProtoContent = Utils.findRequiredViewAsType(source, R.id.tv_protocal_content, "field 'tvProtoContent'", TextView.class);
    // The two login buttons have no field. Only a listener is bound, and onClicks passes them to
    // the base class through its default branch.
    view = Utils.findRequiredView(source, R.id.account_login_btn, "method 'onClicks'");
    viewAccountLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_submit_btn, "method 'onClicks'");
    viewLoginSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_more_domain, "method 'onClicks'");
    viewSearchMoreDomain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    AbstractNoDomainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvRecommend = null;
    target.liPopRecommend = null;
    target.liSearchDomain = null;
    target.etSearchContent = null;
    target.tvSearchHit = null;
    target.liNoResult = null;
    target.tvSearchRecommendDomain = null;
    target.ivDomains = null;
    target.ivClear = null;
    target.mCheckBox = null;
    target.tvProtoContent = null;

    viewIvDomains.setOnClickListener(null);
    viewIvDomains = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewAccountLoginBtn.setOnClickListener(null);
    viewAccountLoginBtn = null;
    viewLoginSubmitBtn.setOnClickListener(null);
    viewLoginSubmitBtn = null;
    viewSearchMoreDomain.setOnClickListener(null);
    viewSearchMoreDomain = null;

    // Base cleanup runs last, after this level's fields and listeners are cleared.
    super.unbind();
  }
}
