/*
 * Inflates fragment_seach_group_card and holds its root LinearLayout with two required children, a
 * LinearLayout found under list_empty_view and a RecyclerView. inflate delegates to bind, which
 * looks up both IDs in turn and throws NullPointerException naming the first one absent, so a
 * returned instance never holds null views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentSeachGroupCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final RecyclerView rvSearchCard;

  private FragmentSeachGroupCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listEmptyView, @NonNull RecyclerView rvSearchCard) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
    this.rvSearchCard = rvSearchCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeachGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeachGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_seach_group_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeachGroupCardBinding bind(@NonNull View rootView) {
    int id;
    // If list_empty_view is missing, the block is left at once and rv_search_card is never looked
    // up, so the message names only the first missing ID.
    missingId: {
      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_search_card;
      RecyclerView rvSearchCard = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCard == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root to be a LinearLayout.
      return new FragmentSeachGroupCardBinding((LinearLayout) rootView, listEmptyView,
          rvSearchCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
