/*
 * Binds the activity_inject_appinfo layout to typed view fields. Both inflate overloads load the
 * layout and pass its root to bind. bind looks up ten child views by id and hands them, together
 * with the root, to the private constructor. Views built elsewhere can go straight to bind, so
 * every path runs the same lookups and fails the same way when an id is absent. The resulting
 * object only holds references, and getRoot returns the LinearLayout that was bound, ready to be
 * set as the activity's content.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 应用注入信息
 */
public final class ActivityInjectAppinfoBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvBuyTime;

  @NonNull
  public final TextView tvBuyTimeVal;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvPastTime;

  @NonNull
  public final TextView tvPastTimeVal;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateVal;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityInjectAppinfoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tvBuyTime,
      @NonNull TextView tvBuyTimeVal, @NonNull TextView tvExit, @NonNull TextView tvPastTime,
      @NonNull TextView tvPastTimeVal, @NonNull TextView tvState, @NonNull TextView tvStateVal) {
    this.rootView = rootView;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvBuyTime = tvBuyTime;
    this.tvBuyTimeVal = tvBuyTimeVal;
    this.tvExit = tvExit;
    this.tvPastTime = tvPastTime;
    this.tvPastTimeVal = tvPastTimeVal;
    this.tvState = tvState;
    this.tvStateVal = tvStateVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInjectAppinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a parent; the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInjectAppinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, while the parent, when
    // given, still supplies layout params. Passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_inject_appinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInjectAppinfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first view not
    // found, and later ids go unchecked. For example, if tv_exit is absent, the first five lookups
    // succeed and the error names tv_exit.
    missingId: {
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

      id = R.id.tv_buy_time;
      TextView tvBuyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTime == null) {
        break missingId;
      }

      id = R.id.tv_buy_time_val;
      TextView tvBuyTimeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTimeVal == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_past_time;
      TextView tvPastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPastTime == null) {
        break missingId;
      }

      id = R.id.tv_past_time_val;
      TextView tvPastTimeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPastTimeVal == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_state_val;
      TextView tvStateVal = ViewBindings.findChildViewById(rootView, id);
      if (tvStateVal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityInjectAppinfoBinding((LinearLayout) rootView, titleTxt, toolbar,
          toolbarBack, tvBuyTime, tvBuyTimeVal, tvExit, tvPastTime, tvPastTimeVal, tvState,
          tvStateVal);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
