/*
 * Binds the fragment_feedback_list_sub layout to typed fields so callers reach its five child
 * views without looking them up themselves. Either inflate overload creates the view tree and
 * hands it to bind. bind resolves each child ID in a fixed order and throws on the first one that
 * is absent. The root must be a ConstraintLayout, since bind casts it, and it is kept privately
 * and returned through getRoot.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView;

public final class FragmentFeedbackListSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SlideRecyclerView rvContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final SmartRefreshLayout vRefreshLayout;

  /**
   * Private, so bind is the only creator, and every view it passes in has already been checked
   * non-null, which is what lets each field keep its NonNull mark.
   */
  private FragmentFeedbackListSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView ivEmpty,
      @NonNull SlideRecyclerView rvContent, @NonNull TextView tvEmpty,
      @NonNull SmartRefreshLayout vRefreshLayout) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.rvContent = rvContent;
    this.tvEmpty = tvEmpty;
    this.vRefreshLayout = vRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackListSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater size the view with the parent's layout parameters while
    // leaving it detached. Attaching happens only below, so a true attachToRoot with a null root
    // fails at addView.
    View view = inflater.inflate(R.layout.fragment_feedback_list_sub, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentFeedbackListSubBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id at the view
    // that was missing. For example, if the layout lacks rvContent, the two lookups before it
    // succeed and the message names rvContent.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvContent;
      SlideRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vRefreshLayout;
      SmartRefreshLayout vRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (vRefreshLayout == null) {
        break missingId;
      }

      return new FragmentFeedbackListSubBinding((ConstraintLayout) rootView, clEmpty, ivEmpty,
          rvContent, tvEmpty, vRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
