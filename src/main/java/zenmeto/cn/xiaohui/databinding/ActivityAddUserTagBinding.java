/*
 * Binds the views of R.layout.activity_add_user_tag to four fields under a LinearLayout root: two
 * DragFlowLayout views from the xhcommonlib widget package and two TextViews. inflate passes the
 * inflated root to bind, which either finds all four by id or throws naming the first missing one.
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

import com.lanvalor.xhcommonlib.widget.dragflowlayout.DragFlowLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddUserTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragFlowLayout layoutAllUserTags;

  @NonNull
  public final DragFlowLayout layoutUserTags;

  @NonNull
  public final TextView tvAllTagTittle;

  @NonNull
  public final TextView tvTagTittle;

  /**
   * Both DragFlowLayout parameters share a type, so their order in the call from bind is the only
   * thing that keeps layoutAllUserTags and layoutUserTags on the right views.
   */
  private ActivityAddUserTagBinding(@NonNull LinearLayout rootView,
      @NonNull DragFlowLayout layoutAllUserTags, @NonNull DragFlowLayout layoutUserTags,
      @NonNull TextView tvAllTagTittle, @NonNull TextView tvTagTittle) {
    this.rootView = rootView;
    this.layoutAllUserTags = layoutAllUserTags;
    this.layoutUserTags = layoutUserTags;
    this.tvAllTagTittle = tvAllTagTittle;
    this.tvTagTittle = tvTagTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false.
   */
  @NonNull
  public static ActivityAddUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_user_tag, parent, false);
    // The attach is done after inflation rather than by the inflater, and it requires a non-null
    // parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If layoutUserTags is present but layoutAllUserTags is absent, the very first check breaks out
   * and the error names layoutAllUserTags.
   */
  @NonNull
  public static ActivityAddUserTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.layoutAllUserTags;
      // If the view under this id is not a DragFlowLayout, the assignment fails with a
      // ClassCastException before the null check is reached.
      DragFlowLayout layoutAllUserTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllUserTags == null) {
        break missingId;
      }

      id = R.id.layoutUserTags;
      DragFlowLayout layoutUserTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserTags == null) {
        break missingId;
      }

      id = R.id.tvAllTagTittle;
      TextView tvAllTagTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTagTittle == null) {
        break missingId;
      }

      id = R.id.tvTagTittle;
      TextView tvTagTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTittle == null) {
        break missingId;
      }

      return new ActivityAddUserTagBinding((LinearLayout) rootView, layoutAllUserTags,
          layoutUserTags, tvAllTagTittle, tvTagTittle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
