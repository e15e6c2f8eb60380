/*
 * Binds the six views of the activity_shareinfo2video_meeting layout, which has a LinearLayout
 * root, to typed final fields. The inflate overloads inflate the layout and call bind. bind finds
 * each id in order and builds the binding, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityShareinfo2videoMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the androidx.appcompat Toolbar, so the view with id toolbar must be that class or a
   * subclass; any other class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A LinearLayout, not a Toolbar, even though it is looked up by its own id like the other
   * fields.
   */
  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvSelected;

  /**
   * Private, so only bind creates instances; it stores references without checks. tvFinish and
   * tvSelected share a type, so their order in the call must match.
   */
  private ActivityShareinfo2videoMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvFinish,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvFinish = tvFinish;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareinfo2videoMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareinfo2videoMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so the result is always the layout's own LinearLayout;
    // a null parent combined with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_shareinfo2video_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareinfo2videoMeetingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if ll_empty, recycler_view and toolbar are found but toolbar_back is not, id
    // names toolbar_back after the break.
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other root.
      return new ActivityShareinfo2videoMeetingBinding((LinearLayout) rootView, llEmpty,
          recyclerView, toolbar, toolbarBack, tvFinish, tvSelected);
    }
    // getResourceName turns the id that was not found into the readable name used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
