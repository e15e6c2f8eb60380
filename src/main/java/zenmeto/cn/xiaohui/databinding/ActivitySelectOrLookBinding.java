/*
 * Binds the activity_select_or_look layout, holding a select-all CheckBox, an included toolbar
 * section and a RecyclerView. The included section is wrapped in its own
 * LayoutTooltabNormalBinding rather than exposed as a bare view. The inflate overloads create the
 * tree and call bind. bind resolves the children in order and throws for the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySelectOrLookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnAll;

  /**
   * Nested binding for the included bar, so its inner views are reached through this field rather
   * than as direct fields here.
   */
  @NonNull
  public final LayoutTooltabNormalBinding includeBar;

  @NonNull
  public final RecyclerView recycler;

  private ActivitySelectOrLookBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbtnAll,
      @NonNull LayoutTooltabNormalBinding includeBar, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.cbtnAll = cbtnAll;
    this.includeBar = includeBar;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOrLookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOrLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached afterwards, only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_select_or_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOrLookBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cbtnAll;
      CheckBox cbtnAll = ViewBindings.findChildViewById(rootView, id);
      if (cbtnAll == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // The include is first found as a plain View by its include id, so the nested binding can be
      // built from it.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested bind runs before recycler is looked up, so it executes even when recycler turns
      // out to be missing and this method then throws.
      LayoutTooltabNormalBinding binding_includeBar = LayoutTooltabNormalBinding.bind(includeBar);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the nested binding is stored in place of the raw
      // included view.
      return new ActivitySelectOrLookBinding((LinearLayout) rootView, cbtnAll, binding_includeBar,
          recycler);
    }
    // id still holds whichever of cbtnAll, include_bar or recycler failed, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
