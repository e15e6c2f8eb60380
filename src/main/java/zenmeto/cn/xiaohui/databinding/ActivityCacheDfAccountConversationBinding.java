/*
 * Binds the activity_cache_df_account_conversation layout. Either inflate method creates the view
 * tree, and bind finds divider, rvList and tvDelete by id in that order. It then builds an
 * immutable binding whose root is the top ConstraintLayout, or throws naming the first id it could
 * not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCacheDfAccountConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private, so bind is the only way to create an instance, and all three views have been checked
   * for null before it runs.
   */
  private ActivityCacheDfAccountConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull RecyclerView rvList, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvList = rvList;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheDfAccountConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheDfAccountConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot is false, so the call returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_cache_df_account_conversation, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheDfAccountConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. If
    // divider is missing, for example, rvList and tvDelete are not checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new ActivityCacheDfAccountConversationBinding((ConstraintLayout) rootView, divider,
          rvList, tvDelete);
    }
    // getResourceName turns the stored id into its full resource name, such as package:id/rvList,
    // and the exception message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
