/*
 * Binds the children of the activity_associate_account layout, rooted at a ConstraintLayout, to
 * public final fields. Twelve children are required, and one of them, li_pop_recommend, is an
 * included layout that is wrapped in its own RecommendDomainsBinding rather than exposed as a
 * plain View. Inflation flows through the inflate overloads into bind. bind checks the ids one by
 * one, builds the nested binding at its place in the sequence, and only then constructs this
 * binding. The first absent id aborts the whole bind with a NullPointerException that carries its
 * resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAssociateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button associate;

  @NonNull
  public final TextView associateAccountTip;

  @NonNull
  public final RecyclerView associatedUserList;

  @NonNull
  public final TextView funcAssociate;

  @NonNull
  public final Button funcCancel;

  @NonNull
  public final TextView funcDisassociate;

  @NonNull
  public final ConstraintLayout functionList;

  @NonNull
  public final RelativeLayout ivContent;

  /**
   * Holds the nested binding built from the included view, so callers reach that layout's children
   * through this object instead of looking them up again.
   */
  @NonNull
  public final RecommendDomainsBinding liPopRecommend;

  @NonNull
  public final RelativeLayout none;

  @NonNull
  public final TextView tvSetDefault;

  @NonNull
  public final View viewBack;

  /**
   * Reachable only from bind, where each view except the nested binding has already been checked
   * for null.
   */
  private ActivityAssociateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button associate, @NonNull TextView associateAccountTip,
      @NonNull RecyclerView associatedUserList, @NonNull TextView funcAssociate,
      @NonNull Button funcCancel, @NonNull TextView funcDisassociate,
      @NonNull ConstraintLayout functionList, @NonNull RelativeLayout ivContent,
      @NonNull RecommendDomainsBinding liPopRecommend, @NonNull RelativeLayout none,
      @NonNull TextView tvSetDefault, @NonNull View viewBack) {
    this.rootView = rootView;
    this.associate = associate;
    this.associateAccountTip = associateAccountTip;
    this.associatedUserList = associatedUserList;
    this.funcAssociate = funcAssociate;
    this.funcCancel = funcCancel;
    this.funcDisassociate = funcDisassociate;
    this.functionList = functionList;
    this.ivContent = ivContent;
    this.liPopRecommend = liPopRecommend;
    this.none = none;
    this.tvSetDefault = tvSetDefault;
    this.viewBack = viewBack;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root carries no container-derived
   * layout params.
   */
  @NonNull
  public static ActivityAssociateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssociateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; the actual attaching happens on the next lines, so
    // inflate's result is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_associate_account, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is invoked on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssociateAccountBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break carries control out of this block to the error path, and id is left at the lookup
    // that failed. With associate present but associate_account_tip missing, the message names
    // associate_account_tip, and nothing after it is looked up.
    missingId: {
      id = R.id.associate;
      Button associate = ViewBindings.findChildViewById(rootView, id);
      if (associate == null) {
        break missingId;
      }

      id = R.id.associate_account_tip;
      TextView associateAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (associateAccountTip == null) {
        break missingId;
      }

      id = R.id.associated_user_list;
      RecyclerView associatedUserList = ViewBindings.findChildViewById(rootView, id);
      if (associatedUserList == null) {
        break missingId;
      }

      id = R.id.func_associate;
      TextView funcAssociate = ViewBindings.findChildViewById(rootView, id);
      if (funcAssociate == null) {
        break missingId;
      }

      id = R.id.func_cancel;
      Button funcCancel = ViewBindings.findChildViewById(rootView, id);
      if (funcCancel == null) {
        break missingId;
      }

      id = R.id.func_disassociate;
      TextView funcDisassociate = ViewBindings.findChildViewById(rootView, id);
      if (funcDisassociate == null) {
        break missingId;
      }

      id = R.id.function_list;
      ConstraintLayout functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.ivContent;
      RelativeLayout ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The included layout's root is fetched as a plain View because its concrete type is handled
      // by the nested binding.
      id = R.id.li_pop_recommend;
      View liPopRecommend = ViewBindings.findChildViewById(rootView, id);
      if (liPopRecommend == null) {
        break missingId;
      }
      // The nested bind runs before the lookups of none, tv_set_default and viewBack, so those are
      // only checked once it has returned.
      RecommendDomainsBinding binding_liPopRecommend = RecommendDomainsBinding.bind(liPopRecommend);

      id = R.id.none;
      RelativeLayout none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.tv_set_default;
      TextView tvSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDefault == null) {
        break missingId;
      }

      // viewBack is looked up as a plain View, so any view type under that id satisfies the check.
      id = R.id.viewBack;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException after every lookup has succeeded.
      return new ActivityAssociateAccountBinding((ConstraintLayout) rootView, associate,
          associateAccountTip, associatedUserList, funcAssociate, funcCancel, funcDisassociate,
          functionList, ivContent, binding_liPopRecommend, none, tvSetDefault, viewBack);
    }
    // Only reached through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
