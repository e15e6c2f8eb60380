/*
 * Exposes the views of the activity_bind_powerone layout as typed fields: a detail container, a
 * poid text, username and password input fields, a title, and a toolbar with back and save
 * containers. inflate turns the layout resource into a view tree and hands it to bind. bind finds
 * the eight required children in a fixed order and throws on the first absent one. A returned
 * instance therefore holds a non-null reference in every field, and its root is the layout's
 * LinearLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityBindPoweroneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  @NonNull
  public final TextView poid;

  @NonNull
  public final EditText poweronePassword;

  @NonNull
  public final EditText poweroneUsername;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Private, so an instance exists only after bind has checked every argument.
   */
  private ActivityBindPoweroneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout desktopDetailNormal, @NonNull TextView poid,
      @NonNull EditText poweronePassword, @NonNull EditText poweroneUsername,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.desktopDetailNormal = desktopDetailNormal;
    this.poid = poid;
    this.poweronePassword = poweronePassword;
    this.poweroneUsername = poweroneUsername;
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
  public static ActivityBindPoweroneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPoweroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the parent only supplies layout params.
    // Attachment happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_bind_powerone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPoweroneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips the constructor and lands on the exception below.
    missingId: {
      id = R.id.desktop_detail_normal;
      LinearLayout desktopDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailNormal == null) {
        break missingId;
      }

      id = R.id.poid;
      TextView poid = ViewBindings.findChildViewById(rootView, id);
      if (poid == null) {
        break missingId;
      }

      id = R.id.powerone_password;
      EditText poweronePassword = ViewBindings.findChildViewById(rootView, id);
      if (poweronePassword == null) {
        break missingId;
      }

      id = R.id.powerone_username;
      EditText poweroneUsername = ViewBindings.findChildViewById(rootView, id);
      if (poweroneUsername == null) {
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

      // Casting requires the inflated root to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityBindPoweroneBinding((LinearLayout) rootView, desktopDetailNormal, poid,
          poweronePassword, poweroneUsername, titleTxt, toolbar, toolbarBack, toolbarSave);
    }
    // The id kept from the last lookup names the missing view. For example, if powerone_username
    // is absent, desktop_detail_normal, poid and powerone_password were found, the message names
    // powerone_username's resource, and the remaining four are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
