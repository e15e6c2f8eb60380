/*
 * Exposes the activity_un_resgist layout, a LinearLayout root with a toolbar and back control,
 * container LinearLayouts including ll_before_apply and ll_after_apply, and several TextViews, as
 * nine public final fields. inflate creates the views and calls bind. bind looks each ID up under
 * the root and constructs the binding only when all nine resolve, throwing with the first absent
 * ID otherwise. After construction the fields never change, so references taken from them stay
 * valid for the life of the binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUnResgistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view under btn must be a TextView or subclass, or the lookup's
   * cast throws.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final LinearLayout llAfterApply;

  @NonNull
  public final LinearLayout llBeforeApply;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llUnregisterXy;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView unregisterTxTitle;

  @NonNull
  public final TextView unregisterTxXy;

  /**
   * All nine views arrive already verified non-null by bind, the only caller.
   */
  private ActivityUnResgistBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull LinearLayout llAfterApply, @NonNull LinearLayout llBeforeApply,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llUnregisterXy,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView unregisterTxTitle, @NonNull TextView unregisterTxXy) {
    this.rootView = rootView;
    this.btn = btn;
    this.llAfterApply = llAfterApply;
    this.llBeforeApply = llBeforeApply;
    this.llContainer = llContainer;
    this.llUnregisterXy = llUnregisterXy;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.unregisterTxTitle = unregisterTxTitle;
    this.unregisterTxXy = unregisterTxXy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnResgistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent-derived layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnResgistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater uses it only for layout parameters. The manual addView below
    // does the attaching, so bind still receives the layout's root.
    View root = inflater.inflate(R.layout.activity_un_resgist, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnResgistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups follow a fixed order, btn first and unregister_tx_xy last. The first miss exits
    // the block with its ID in id. If both ll_after_apply and llContainer are missing, only
    // ll_after_apply is reported, so fixing one can reveal the next.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ll_after_apply;
      LinearLayout llAfterApply = ViewBindings.findChildViewById(rootView, id);
      if (llAfterApply == null) {
        break missingId;
      }

      id = R.id.ll_before_apply;
      LinearLayout llBeforeApply = ViewBindings.findChildViewById(rootView, id);
      if (llBeforeApply == null) {
        break missingId;
      }

      // The ID names mix camelCase and snake_case. Each R.id constant must match the XML ID
      // exactly, or this lookup stops compiling or fails at runtime.
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_unregister_xy;
      LinearLayout llUnregisterXy = ViewBindings.findChildViewById(rootView, id);
      if (llUnregisterXy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.unregister_tx_title;
      TextView unregisterTxTitle = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTxTitle == null) {
        break missingId;
      }

      id = R.id.unregister_tx_xy;
      TextView unregisterTxXy = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTxXy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException instead of
      // the missing-view message.
      return new ActivityUnResgistBinding((LinearLayout) rootView, btn, llAfterApply, llBeforeApply,
          llContainer, llUnregisterXy, toolbar, toolbarBack, unregisterTxTitle, unregisterTxXy);
    }
    // The resource name makes the exception message identify which ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
