/*
 * Binds the activity_select_group_rick_name layout, holding a hint TextView, a GroupNickNameView
 * and a finish TextView. Inflation produces the tree, and bind then resolves the three ids in
 * order. bind builds the holder only when all three are present and throws otherwise.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.GroupNickNameView;

public final class ActivitySelectGroupRickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cloudAccountShareCancelHint;

  @NonNull
  public final GroupNickNameView groupRickNameView;

  @NonNull
  public final TextView tvFinish;

  /**
   * Only bind calls this, and only after all three lookups have returned non-null views.
   */
  private ActivitySelectGroupRickNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cloudAccountShareCancelHint, @NonNull GroupNickNameView groupRickNameView,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.cloudAccountShareCancelHint = cloudAccountShareCancelHint;
    this.groupRickNameView = groupRickNameView;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGroupRickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container-derived layout parameters, and the caller
    // decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGroupRickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false avoids attaching during inflation. A true attachToParent then relies on a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_select_group_rick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGroupRickNameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // id is updated before each lookup, so on any break it identifies exactly the view that was
    // not found.
    missingId: {
      id = R.id.cloud_account_share_cancel_hint;
      TextView cloudAccountShareCancelHint = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountShareCancelHint == null) {
        break missingId;
      }

      id = R.id.groupRickNameView;
      // The generic lookup is cast to GroupNickNameView at this assignment. A view with this id
      // but a different class would throw ClassCastException rather than take the missing-view
      // path.
      GroupNickNameView groupRickNameView = ViewBindings.findChildViewById(rootView, id);
      if (groupRickNameView == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new ActivitySelectGroupRickNameBinding((LinearLayout) rootView,
          cloudAccountShareCancelHint, groupRickNameView, tvFinish);
    }
    // Converting the numeric id to its resource name gives a message such as package:id/tvFinish
    // when only the finish text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
