/*
 * Gives typed access to the four child views of the fragment_contact_search layout, whose root is
 * a ConstraintLayout. inflate creates the tree and passes it to bind. bind resolves divider,
 * rvSearchResult, tvContactSearchTitle and tvEmptyData in that order and throws on the first one
 * that is absent.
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

public final class FragmentContactSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget may carry the divider id without breaking the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Field names differ from ids: searchResultList is rvSearchResult, searchTitle is
   * tvContactSearchTitle and emptyDataText is tvEmptyData.
   */
  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final TextView emptyDataText;

  private FragmentContactSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView rvSearchResult, @NonNull TextView tvContactSearchTitle,
      @NonNull TextView tvEmptyData) {
    this.rootView = rootView;
    this.divider = divider;
    this.searchResultList = rvSearchResult;
    this.searchTitle = tvContactSearchTitle;
    this.emptyDataText = tvEmptyData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from that container;
    // addView then runs only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break jumps straight to the throw with id still naming the lookup that failed, for example
    // R.id.tvEmptyData if only that view is missing.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tvContactSearchTitle;
      TextView tvContactSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSearchTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyData;
      TextView tvEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyData == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown here, after all four children were found.
      return new FragmentContactSearchBinding((ConstraintLayout) rootView, divider, rvSearchResult,
          tvContactSearchTitle, tvEmptyData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
