/*
 * Binds the dialog_group_chat_bottom_search layout: a ConstraintLayout root with a divider, a
 * close ImageView, a Material TabLayout, a title TextView and a NoScrollViewPager. The root also
 * serves as clBottomSearchContainer, so both fields refer to the same object. inflate always hands
 * off to bind, which resolves the five children in order and fails on the first absent ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.search.view.NoScrollViewPager;

public final class DialogGroupChatBottomSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the same object as rootView, assigned from the root in bind instead of by an
   * ID lookup.
   */
  @NonNull
  public final ConstraintLayout clBottomSearchContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final TabLayout tabSearchLayout;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final NoScrollViewPager vpSearchContainer;

  private DialogGroupChatBottomSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomSearchContainer, @NonNull View divider,
      @NonNull ImageView ivSearchClose, @NonNull TabLayout tabSearchLayout,
      @NonNull TextView tvSearchTitle, @NonNull NoScrollViewPager vpSearchContainer) {
    this.rootView = rootView;
    this.clBottomSearchContainer = clBottomSearchContainer;
    this.divider = divider;
    this.ivSearchClose = ivSearchClose;
    this.tabSearchLayout = tabSearchLayout;
    this.tvSearchTitle = tvSearchTitle;
    this.vpSearchContainer = vpSearchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupChatBottomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupChatBottomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params. Attaching is a separate addView step that runs when
    // attachToParent is true, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_group_chat_bottom_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupChatBottomSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, if tabSearchLayout is missing, id equals R.id.tabSearchLayout and the later lookups
    // are skipped. The root itself has no lookup, so it can never be the ID reported here.
    int id;
    missingId: {
      // The container is the root view itself, so it is taken by cast rather than searched for
      // among the children. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clBottomSearchContainer = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivSearchClose;
      ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      id = R.id.tabSearchLayout;
      // The assignment casts to TabLayout, so a view with this ID of another type throws
      // ClassCastException instead of being treated as missing.
      TabLayout tabSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabSearchLayout == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.vpSearchContainer;
      // The result is cast to the project's NoScrollViewPager, so the layout must use exactly that
      // type, or a subclass, for this ID.
      NoScrollViewPager vpSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpSearchContainer == null) {
        break missingId;
      }

      // rootView and clBottomSearchContainer receive the same object here.
      return new DialogGroupChatBottomSearchBinding((ConstraintLayout) rootView,
          clBottomSearchContainer, divider, ivSearchClose, tabSearchLayout, tvSearchTitle,
          vpSearchContainer);
    }
    // Reached only by a break. The resource name of the failing ID makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
