/*
 * Binds the add-associate screen's views onto fields of AbstractAddAssociateActivity and sends
 * clicks on four of them to its onClicks method, after the parent binding has wired the shared
 * form. The constructor first runs the parent constructor, then looks up each view by id under the
 * given root, throwing if a required view is absent or of the wrong type. unbind undoes this layer
 * by layer: it clears the activity fields set here, detaches the four listeners, then calls the
 * parent unbind. Once cleared, any further unbind throws.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AbstractAddAssociateActivity_ViewBinding extends BaseAddAssociateDomainActivity_ViewBinding {
  /**
   * Set while bound; null marks the bindings as already cleared.
   */
  private AbstractAddAssociateActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners; two of them have no
   * field on the activity.
   */
  private View ivDomainsView;

  private View ivClearView;

  private View tvAccountLoginView2;

  private View tvSearchMoreDomainView;

  @UiThread
  public AbstractAddAssociateActivity_ViewBinding(AbstractAddAssociateActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout, which
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractAddAssociateActivity_ViewBinding(final AbstractAddAssociateActivity target,
      View source) {
    // The parent binds first; its listener on tv_account_login is later replaced here, because a
    // view holds only one click listener.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a FrameLayout; the quoted text only names the
    // field in that error.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", GridView.class);
    target.liPopRecommend = Utils.findRequiredViewAsType(source, R.id.li_pop_recommend, "field 'liPopRecommend'", LinearLayout.class);
    target.liSearchDomain = Utils.findRequiredViewAsType(source, R.id.li_search_domain, "field 'liSearchDomain'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'etSearchContent'", EditText.class);
    target.tvSearchHit = Utils.findRequiredViewAsType(source, R.id.tv_search_hit, "field 'tvSearchHit'", TextView.class);
    target.liNoResult = Utils.findRequiredViewAsType(source, R.id.list_background, "field 'liNoResult'", LinearLayout.class);
    target.tvSearchRecommendDomain = Utils.findRequiredViewAsType(source, R.id.tv_search_or_recommend_domain, "field 'tvSearchRecommendDomain'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, so the view is cast after it is found.
    view = Utils.findRequiredView(source, R.id.iv_domains, "field 'ivDomains' and method 'onClicks'");
    target.ivDomains = Utils.castView(view, R.id.iv_domains, "field 'ivDomains'", ImageView.class);
    ivDomainsView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has re-enabled
    // clicks after the last one, so a quick double tap reaches onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClicks'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_isSelected, "field 'mCheckBox'", CheckBox.class);
    target.tvProtoContent = Utils.findRequiredViewAsType(source, R.id.tv_protocal_content, "field 'tvProtoContent'", TextView.class);
    target.groupAppIcon = Utils.findRequiredViewAsType(source, R.id.groupAppIcon, "field 'groupAppIcon'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_account_login, "method 'onClicks'");
    tvAccountLoginView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_more_domain, "method 'onClicks'");
    tvSearchMoreDomainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AbstractAddAssociateActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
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
    target.groupAppIcon = null;

    // Removing the listeners drops the references to the activity that these views hold through
    // the anonymous classes.
    ivDomainsView.setOnClickListener(null);
    ivDomainsView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvAccountLoginView2.setOnClickListener(null);
    tvAccountLoginView2 = null;
    tvSearchMoreDomainView.setOnClickListener(null);
    tvSearchMoreDomainView = null;

    // The parent unbind runs last and clears its own fields and listeners, including
    // tv_account_login again.
    super.unbind();
  }
}
