/*
 * Maps the activity_embed_setting layout onto eight typed fields plus a LinearLayout root. inflate
 * builds the tree and calls bind, which checks each required ID in turn and, once all are found,
 * builds the binding through the private constructor. The constructor only stores the references,
 * so every field points into the tree bind was given and stays fixed for the object's life. If the
 * layout lacks any of these IDs, bind fails with an exception naming it instead of returning.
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

public final class ActivityEmbedSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView embedAppAccount;

  @NonNull
  public final TextView embedAppAccountTitle;

  @NonNull
  public final TextView embedAppDesktopName;

  @NonNull
  public final LinearLayout liRdp2desktop;

  @NonNull
  public final LinearLayout liUnbindEmbedDesktop;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityEmbedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView embedAppAccount, @NonNull TextView embedAppAccountTitle,
      @NonNull TextView embedAppDesktopName, @NonNull LinearLayout liRdp2desktop,
      @NonNull LinearLayout liUnbindEmbedDesktop, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.embedAppAccount = embedAppAccount;
    this.embedAppAccountTitle = embedAppAccountTitle;
    this.embedAppDesktopName = embedAppDesktopName;
    this.liRdp2desktop = liRdp2desktop;
    this.liUnbindEmbedDesktop = liUnbindEmbedDesktop;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmbedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is fixed at false so the returned view is the
    // layout root that bind expects; a parent passed in still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_embed_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbedSettingBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Because id changes right before each lookup, a break exits with id equal to the view that
    // was not found; e.g. if li_rdp2desktop is missing, lookups stop there and title_txt and the
    // toolbar views are never checked.
    missingId: {
      id = R.id.embed_app_account;
      TextView embedAppAccount = ViewBindings.findChildViewById(rootView, id);
      if (embedAppAccount == null) {
        break missingId;
      }

      id = R.id.embed_app_account_title;
      TextView embedAppAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (embedAppAccountTitle == null) {
        break missingId;
      }

      id = R.id.embed_app_desktop_name;
      TextView embedAppDesktopName = ViewBindings.findChildViewById(rootView, id);
      if (embedAppDesktopName == null) {
        break missingId;
      }

      id = R.id.li_rdp2desktop;
      LinearLayout liRdp2desktop = ViewBindings.findChildViewById(rootView, id);
      if (liRdp2desktop == null) {
        break missingId;
      }

      id = R.id.li_unbind_embed_desktop;
      LinearLayout liUnbindEmbedDesktop = ViewBindings.findChildViewById(rootView, id);
      if (liUnbindEmbedDesktop == null) {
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

      // All eight views are non-null here; casting the root to LinearLayout throws
      // ClassCastException if the layout uses another root type.
      return new ActivityEmbedSettingBinding((LinearLayout) rootView, embedAppAccount,
          embedAppAccountTitle, embedAppDesktopName, liRdp2desktop, liUnbindEmbedDesktop, titleTxt,
          toolbar, toolbarBack);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
