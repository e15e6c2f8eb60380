/*
 * Holds typed references to the views of the activity_bind_third_party layout: login username and
 * name texts, a title, and a toolbar with back and save containers. Callers obtain it through
 * inflate, which builds the tree and passes it to bind, or through bind on an existing tree. bind
 * requires all six children and stops at the first one it cannot find.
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

public final class ActivityBindThirdPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView thirdPartyLoginUsername;

  @NonNull
  public final TextView thirdPartyName;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  private ActivityBindThirdPartyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView thirdPartyLoginUsername, @NonNull TextView thirdPartyName,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.thirdPartyLoginUsername = thirdPartyLoginUsername;
    this.thirdPartyName = thirdPartyName;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the explicit addView does. That call needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_third_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindThirdPartyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every null result breaks to the error path, so the return inside this block runs only when
    // all six views exist.
    missingId: {
      id = R.id.third_party_login_username;
      TextView thirdPartyLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginUsername == null) {
        break missingId;
      }

      id = R.id.third_party_name;
      TextView thirdPartyName = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyName == null) {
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

      id = R.id.toolbar_save;
      LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityBindThirdPartyBinding((LinearLayout) rootView, thirdPartyLoginUsername,
          thirdPartyName, titleTxt, toolbar, toolbarBack, toolbarSave);
    }
    // getResourceName turns the recorded id into its resource name for the message. For example, a
    // missing toolbar is reported after three successful lookups, and the two lookups after it are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
