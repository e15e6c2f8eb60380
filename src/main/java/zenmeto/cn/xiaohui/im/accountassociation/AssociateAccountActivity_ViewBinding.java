/*
 * Binds views from the associate-account screen into fields of AssociateAccountActivity and sends
 * clicks on eight views to the activity's single onClick method, and unbind undoes both. The
 * two-argument constructor looks each view up by id under a source view. It stores some of them on
 * the activity and keeps its own reference to every clickable view so that unbind can later detach
 * the listeners. Construction must happen after the layout exists, because every lookup is
 * required. unbind may run only once per binding.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AssociateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. It is set to null by unbind, and that null is also how a second
   * unbind call is detected.
   */
  private AssociateAccountActivity activity;

  /**
   * The private View fields below are this class's own handles on the clickable views; some of
   * them, such as refreshIconView, are never stored on the activity.
   */
  private View functionListView;

  private View associateButtonView;

  private View refreshIconView;

  private View functionsView;

  private View funcAssociateView;

  private View funcDisassociateView;

  private View funcCancelView;

  private View searchMoreDomainView;

  @UiThread
  public AssociateAccountActivity_ViewBinding(AssociateAccountActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AssociateAccountActivity_ViewBinding(AssociateAccountActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description text names the field and method being bound; it only appears in the
    // exception that is thrown when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.function_list, "field 'vFunctionList' and method 'onClick'");
    activity.vFunctionList = view;
    functionListView = view;
    // Every clickable view gets the same kind of listener, which forwards to activity.onClick with
    // the clicked view, so onClick has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Typed lookup: the found view is cast to RelativeLayout, and a view of another type makes the
    // lookup fail instead of assigning the field.
    activity.vNone = Utils.findRequiredViewAsType(source, R.id.none, "field 'vNone'", RelativeLayout.class);
    activity.rvAssociatedUserList = Utils.findRequiredViewAsType(source, R.id.associated_user_list, "field 'rvAssociatedUserList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.associate, "field 'bAssociate' and method 'onClick'");
    // Casts the view that was already found rather than looking it up a second time, so the field
    // and the click listener refer to the same view.
    activity.bAssociate = Utils.castView(view, R.id.associate, "field 'bAssociate'", Button.class);
    associateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", GridView.class);
    // A binding of only "method 'onClick'" puts nothing on the activity, so refreshIconView is the
    // only place this binding keeps that view.
    view = Utils.findRequiredView(source, R.id.refresh_icon, "method 'onClick'");
    refreshIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.functions, "method 'onClick'");
    functionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_associate, "method 'onClick'");
    funcAssociateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_disassociate, "method 'onClick'");
    funcDisassociateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_cancel, "method 'onClick'");
    funcCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_more_domain, "method 'onClick'");
    searchMoreDomainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and nulls it before doing any other clearing, so a repeated call
    // throws instead of touching views that were already released.
    AssociateAccountActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clears the activity's view fields so that the activity no longer holds the views after
    // unbinding.
    activity.vFunctionList = null;
    activity.vNone = null;
    activity.rvAssociatedUserList = null;
    activity.bAssociate = null;
    activity.gvRecommend = null;

    // The listeners have to be removed while the private handles are still set, because these
    // fields are the only references to several of the views.
    functionListView.setOnClickListener(null);
    functionListView = null;
    associateButtonView.setOnClickListener(null);
    associateButtonView = null;
    refreshIconView.setOnClickListener(null);
    refreshIconView = null;
    functionsView.setOnClickListener(null);
    functionsView = null;
    funcAssociateView.setOnClickListener(null);
    funcAssociateView = null;
    funcDisassociateView.setOnClickListener(null);
    funcDisassociateView = null;
    funcCancelView.setOnClickListener(null);
    funcCancelView = null;
    searchMoreDomainView.setOnClickListener(null);
    searchMoreDomainView = null;
  }
}
