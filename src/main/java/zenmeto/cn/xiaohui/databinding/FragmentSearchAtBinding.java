/*
 * Inflates fragment_search_at, whose root is a ConstraintLayout, and keeps a RecyclerView and two
 * TextViews from it in public final fields. bind is shared by both inflate overloads and by
 * callers that already hold an inflated view. It fetches the three IDs in sequence and throws
 * NullPointerException with the missing ID's resource name as soon as one lookup yields null.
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

public final class FragmentSearchAtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMoreHistory;

  private FragmentSearchAtBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSearchResult, @NonNull TextView tvEmpty,
      @NonNull TextView tvMoreHistory) {
    this.rootView = rootView;
    this.rvSearchResult = rvSearchResult;
    this.tvEmpty = tvEmpty;
    this.tvMoreHistory = tvMoreHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated ConstraintLayout, and not the parent, is
    // handed to bind.
    View root = inflater.inflate(R.layout.fragment_search_at, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAtBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it names exactly the view that was
    // not found. For example, it is R.id.tvEmpty when the RecyclerView exists but tvEmpty does
    // not.
    missingId: {
      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvMoreHistory;
      TextView tvMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHistory == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root of any type other than ConstraintLayout
      // fails this cast.
      return new FragmentSearchAtBinding((ConstraintLayout) rootView, rvSearchResult, tvEmpty,
          tvMoreHistory);
    }
    // The message is built from the resource name rather than the raw integer, so a failure reads
    // as a layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
