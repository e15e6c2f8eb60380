/*
 * Binds the twelve views of the add-encrypted-desktop screen: six text views for the entry's
 * details, two linear layouts, a title, a toolbar and its back and save areas. Callers get an
 * instance from either inflate overload or from bind on an existing root. bind looks up each id in
 * turn and stops at the first absent one. It then throws with that id's resource name, so a
 * binding only exists when all twelve views were found.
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

public final class ActivityAddEncryptDesktopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView encryptDesktopDomain;

  @NonNull
  public final TextView encryptDesktopName;

  @NonNull
  public final TextView encryptDesktopPassword;

  @NonNull
  public final TextView encryptDesktopPorter;

  @NonNull
  public final TextView encryptDesktopServer;

  @NonNull
  public final TextView encryptDesktopUsername;

  @NonNull
  public final LinearLayout liAdd;

  @NonNull
  public final LinearLayout liPoint;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Stores each argument unchanged. Six of the parameters share the TextView type, so swapping two
   * arguments here or in bind would still compile but would wire the wrong fields; bind passes
   * them in declaration order.
   */
  private ActivityAddEncryptDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView encryptDesktopDomain, @NonNull TextView encryptDesktopName,
      @NonNull TextView encryptDesktopPassword, @NonNull TextView encryptDesktopPorter,
      @NonNull TextView encryptDesktopServer, @NonNull TextView encryptDesktopUsername,
      @NonNull LinearLayout liAdd, @NonNull LinearLayout liPoint, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.encryptDesktopDomain = encryptDesktopDomain;
    this.encryptDesktopName = encryptDesktopName;
    this.encryptDesktopPassword = encryptDesktopPassword;
    this.encryptDesktopPorter = encryptDesktopPorter;
    this.encryptDesktopServer = encryptDesktopServer;
    this.encryptDesktopUsername = encryptDesktopUsername;
    this.liAdd = liAdd;
    this.liPoint = liPoint;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEncryptDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEncryptDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand when requested. Passing
    // attachToParent as true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_add_encrypt_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEncryptDesktopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in field order. For example, if only toolbar were absent, the first nine
      // would succeed and id would hold R.id.toolbar when the break happens.
      id = R.id.encrypt_desktop_domain;
      TextView encryptDesktopDomain = ViewBindings.findChildViewById(rootView, id);
      if (encryptDesktopDomain == null) {
        break missingId;
      }

      id = R.id.encrypt_desktop_name;
      TextView encryptDesktopName = ViewBindings.findChildViewById(rootView, id);
      if (encryptDesktopName == null) {
        break missingId;
      }

      id = R.id.encrypt_desktop_password;
      TextView encryptDesktopPassword = ViewBindings.findChildViewById(rootView, id);
      if (encryptDesktopPassword == null) {
        break missingId;
      }

      id = R.id.encrypt_desktop_porter;
      TextView encryptDesktopPorter = ViewBindings.findChildViewById(rootView, id);
      if (encryptDesktopPorter == null) {
        break missingId;
      }

      id = R.id.encrypt_desktop_server;
      TextView encryptDesktopServer = ViewBindings.findChildViewById(rootView, id);
      if (encryptDesktopServer == null) {
        break missingId;
      }

      id = R.id.encrypt_desktop_username;
      TextView encryptDesktopUsername = ViewBindings.findChildViewById(rootView, id);
      if (encryptDesktopUsername == null) {
        break missingId;
      }

      id = R.id.li_add;
      LinearLayout liAdd = ViewBindings.findChildViewById(rootView, id);
      if (liAdd == null) {
        break missingId;
      }

      id = R.id.li_point;
      LinearLayout liPoint = ViewBindings.findChildViewById(rootView, id);
      if (liPoint == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // findChildViewById searches under this root only, so the same toolbar id used by other
      // layouts does not clash.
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

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException instead of returning a binding.
      return new ActivityAddEncryptDesktopBinding((LinearLayout) rootView, encryptDesktopDomain,
          encryptDesktopName, encryptDesktopPassword, encryptDesktopPorter, encryptDesktopServer,
          encryptDesktopUsername, liAdd, liPoint, titleTxt, toolbar, toolbarBack, toolbarSave);
    }
    // getResourceName gives the full name in package:type/entry form. It throws
    // Resources.NotFoundException if the id has no name, which would replace the intended
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose so that a missing view fails at bind time rather
    // than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
