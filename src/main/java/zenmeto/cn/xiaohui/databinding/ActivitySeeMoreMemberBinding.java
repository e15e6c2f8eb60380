/*
 * Holds typed references to the five ID-bearing child views of a layout rooted in a LinearLayout:
 * an ImageView, a RecyclerView, a Toolbar, a RelativeLayout and a TextView. inflate turns the
 * layout resource into views and hands the root to bind. bind resolves each child by ID in a fixed
 * order and throws a NullPointerException naming the first one that is absent. The fields are
 * final and are filled once by the private constructor, so a binding never changes which views it
 * refers to.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySeeMoreMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final RecyclerView rvSeemoremember;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final TextView tvMemberNum;

  private ActivitySeeMoreMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull RecyclerView rvSeemoremember, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarBack, @NonNull TextView tvMemberNum) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.rvSeemoremember = rvSeemoremember;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvMemberNum = tvMemberNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeMoreMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeMoreMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached and the caller adds it to a hierarchy
    // later. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_see_more_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeMoreMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets the single throw below serve all five lookups. Any null breaks out
    // with id still set to that view's ID.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.rv_seemoremember;
      RecyclerView rvSeemoremember = ViewBindings.findChildViewById(rootView, id);
      if (rvSeemoremember == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_memberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is the layout's LinearLayout root. Any other root
      // type throws ClassCastException.
      return new ActivitySeeMoreMemberBinding((LinearLayout) rootView, iv1, rvSeemoremember,
          toolbar, toolbarBack, tvMemberNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
