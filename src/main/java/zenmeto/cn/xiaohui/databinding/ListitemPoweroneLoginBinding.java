/*
 * Binds the listitem_powerone_login layout: a LinearLayout root containing an icon and two text
 * views. Each inflate overload builds the tree without letting the inflater attach it and then
 * calls bind, which resolves the three children by id in field order. A missing child ends bind
 * with a NullPointerException naming its resource, so a returned binding always carries all three
 * views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemPoweroneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  @NonNull
  public final TextView poweroneListitemPoid;

  @NonNull
  public final TextView poweroneListitemUsername;

  private ListitemPoweroneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull TextView poweroneListitemPoid,
      @NonNull TextView poweroneListitemUsername) {
    this.rootView = rootView;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.poweroneListitemPoid = poweroneListitemPoid;
    this.poweroneListitemUsername = poweroneListitemUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPoweroneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false; the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPoweroneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects; with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.listitem_powerone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPoweroneLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The icon lookup uses cloud_account_listitem_icon, while both text lookups use powerone
      // ids.
      id = R.id.cloud_account_listitem_icon;
      ImageView cloudAccountListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountListitemIcon == null) {
        break missingId;
      }

      id = R.id.powerone_listitem_poid;
      TextView poweroneListitemPoid = ViewBindings.findChildViewById(rootView, id);
      if (poweroneListitemPoid == null) {
        break missingId;
      }

      id = R.id.powerone_listitem_username;
      TextView poweroneListitemUsername = ViewBindings.findChildViewById(rootView, id);
      if (poweroneListitemUsername == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ListitemPoweroneLoginBinding((LinearLayout) rootView, cloudAccountListitemIcon,
          poweroneListitemPoid, poweroneListitemUsername);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
