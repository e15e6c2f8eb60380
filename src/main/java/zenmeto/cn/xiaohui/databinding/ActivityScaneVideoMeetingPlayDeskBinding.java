/*
 * Binds the activity_scane_video_meeting_play_desk layout, a RelativeLayout root holding a
 * RecyclerView, a title TextView, an AppCompat Toolbar and a LinearLayout. inflate builds the tree
 * and calls bind. bind finds the four ids in order and either builds the binding or throws, naming
 * the first missing id. All four fields are final, so an instance keeps the same views for its
 * whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScaneVideoMeetingPlayDeskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Only the reference is held here. No adapter or layout manager is set, so the caller must
   * supply them before the list can show items.
   */
  @NonNull
  public final RecyclerView desktopList;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityScaneVideoMeetingPlayDeskBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView desktopList, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.root = root;
    this.desktopList = desktopList;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScaneVideoMeetingPlayDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout params. addView needs parent to be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityScaneVideoMeetingPlayDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scane_video_meeting_play_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is desktop_list, title_txt, toolbar, toolbar_back. For example, if toolbar is missing,
   * the first two are found, id stays at R.id.toolbar, and toolbar_back is never checked.
   */
  @NonNull
  public static ActivityScaneVideoMeetingPlayDeskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.desktop_list;
      RecyclerView desktopList = ViewBindings.findChildViewById(rootView, id);
      if (desktopList == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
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

      // The cast to RelativeLayout comes after all four lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityScaneVideoMeetingPlayDeskBinding((RelativeLayout) rootView, desktopList,
          titleTxt, toolbar, toolbarBack);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
