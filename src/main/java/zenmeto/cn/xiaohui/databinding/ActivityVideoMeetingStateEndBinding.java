/*
 * Binds the activity_video_meeting_state_end layout, whose RelativeLayout root contains five
 * required views including a RefreshLoadMoreView list. inflate creates the tree and passes it to
 * bind. bind looks up each view by ID, and only if all are found does it construct the binding.
 * Otherwise it throws with the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView;

import zenmeto.cn.xiaohui.R;

public final class ActivityVideoMeetingStateEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  /**
   * RefreshLoadMoreView is the class from the xhcommonlib library. The layout must use that class
   * or a subclass for this ID.
   */
  @NonNull
  public final RefreshLoadMoreView rvMeetings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order must match the call in bind, because tvManager and tvTitle share a type
   * and would compile if swapped.
   */
  private ActivityVideoMeetingStateEndBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBack, @NonNull RefreshLoadMoreView rvMeetings,
      @NonNull Toolbar toolbar, @NonNull TextView tvManager, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rvMeetings = rvMeetings;
    this.toolbar = toolbar;
    this.tvManager = tvManager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMeetingStateEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMeetingStateEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout root rather than parent. Attaching is
    // done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_meeting_state_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMeetingStateEndBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing ID. For example, a
    // layout lacking rvMeetings reports rvMeetings, and the later lookups are never tried.
    missingId: {
      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rvMeetings;
      // The lookup result is cast on assignment, so a view of another class under rvMeetings
      // throws ClassCastException rather than the missing-view error.
      RefreshLoadMoreView rvMeetings = ViewBindings.findChildViewById(rootView, id);
      if (rvMeetings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the root passed to bind to
      // be a RelativeLayout.
      return new ActivityVideoMeetingStateEndBinding((RelativeLayout) rootView, llBack, rvMeetings,
          toolbar, tvManager, tvTitle);
    }
    // The numeric ID becomes a readable resource name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
