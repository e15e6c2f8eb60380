/*
 * Inflates the upcoming_notify_pop layout and binds five TextViews found under its LinearLayout
 * root. Control flows from either inflate overload into bind, which searches for the ids one by
 * one and only then calls the private constructor. A missing id ends bind with an exception naming
 * that id, so a returned binding never holds a null view.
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

import zenmeto.cn.xiaohui.R;

public final class UpcomingNotifyPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGotit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToUpcoming;

  /**
   * Private, so the only instances are those bind builds after all five TextViews were found.
   */
  private UpcomingNotifyPopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvGotit, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvToUpcoming) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvGotit = tvGotit;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvToUpcoming = tvToUpcoming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingNotifyPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root that bind expects.
   * Attaching is left to addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static UpcomingNotifyPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upcoming_notify_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches tv_content, tv_gotit, tv_time, tv_title and tv_toUpcoming in that order and breaks at
   * the first miss. For example, if tv_time is missing, tv_title and tv_toUpcoming are never
   * searched and the exception names tv_time.
   */
  @NonNull
  public static UpcomingNotifyPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = ViewBindings.findChildViewById(rootView, id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toUpcoming;
      TextView tvToUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvToUpcoming == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new UpcomingNotifyPopBinding((LinearLayout) rootView, tvContent, tvGotit, tvTime,
          tvTitle, tvToUpcoming);
    }
    // id still holds the failed lookup; getResourceName gives its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
