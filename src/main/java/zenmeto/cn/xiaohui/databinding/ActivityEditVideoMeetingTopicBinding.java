/*
 * Wraps the activity_edit_video_meeting_topic layout in an object whose public fields hold its six
 * required child views, already cast to their widget types. Both inflate overloads build the view
 * tree and pass its root to bind, which finds each child by ID and hands them, with the root, to
 * the private constructor. bind throws before any instance exists if a child is absent, so no
 * field of a returned binding is null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityEditVideoMeetingTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etMeetingTopic;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvFinish;

  private ActivityEditVideoMeetingTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etMeetingTopic, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tv1, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.etMeetingTopic = etMeetingTopic;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tv1 = tv1;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditVideoMeetingTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditVideoMeetingTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the layout's own root, not the
    // parent; the parent only lends layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_edit_video_meeting_topic, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditVideoMeetingTopicBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the first missing ID in
    // this order; with et_meetingTopic found but title_txt absent, the error names title_txt even
    // if later views are missing too.
    missingId: {
      id = R.id.et_meetingTopic;
      EditText etMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingTopic == null) {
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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new ActivityEditVideoMeetingTopicBinding((RelativeLayout) rootView, etMeetingTopic,
          titleTxt, toolbar, toolbarBack, tv1, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
