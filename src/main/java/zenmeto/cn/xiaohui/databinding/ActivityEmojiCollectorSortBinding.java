/*
 * Binds the activity_emoji_collector_sort layout, with a ConstraintLayout root, to a LinearLayout,
 * two Buttons and a SlideRecyclerView. inflate builds the view tree and may attach it, then defers
 * to bind. bind finds each child under the root by id and either returns the filled holder or
 * throws, naming the first id it did not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class ActivityEmojiCollectorSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button delBtn;

  @NonNull
  public final SlideRecyclerView rvUpcoming;

  @NonNull
  public final Button sortBtn;

  /**
   * Reached only from bind, so every field is non-null for the life of the object.
   */
  private ActivityEmojiCollectorSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button delBtn,
      @NonNull SlideRecyclerView rvUpcoming, @NonNull Button sortBtn) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.delBtn = delBtn;
    this.rvUpcoming = rvUpcoming;
    this.sortBtn = sortBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiCollectorSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiCollectorSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching separately keeps the return value the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_emoji_collector_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiCollectorSortBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // ViewBindings.findChildViewById searches the root's children, not the root itself, so an id
    // placed only on the root would count as missing.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.del_btn;
      Button delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.rv_upcoming;
      SlideRecyclerView rvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcoming == null) {
        break missingId;
      }

      id = R.id.sort_btn;
      Button sortBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortBtn == null) {
        break missingId;
      }

      return new ActivityEmojiCollectorSortBinding((ConstraintLayout) rootView, bottomLayout, delBtn,
          rvUpcoming, sortBtn);
    }
    // Runs only after a break, when id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
