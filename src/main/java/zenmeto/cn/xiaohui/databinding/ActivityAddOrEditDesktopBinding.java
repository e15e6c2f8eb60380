/*
 * Holds references to the views of the desktop add/edit form: text inputs for name, server, port,
 * username, password and domain, the rows and labels around them, a finish button, and an included
 * bar exposed as its own nested binding. The inflate methods produce the view tree from the layout
 * resource and pass it to bind. bind finds each view by id in a fixed order, binds the included
 * bar, and only then calls the private constructor. Any absent view ends bind with an exception,
 * so no instance exists with a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddOrEditDesktopBinding implements ViewBinding {
  /**
   * Private root, the same view passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  @NonNull
  public final TextInputEditText desktopDomain;

  @NonNull
  public final LinearLayout desktopDomainLayout;

  @NonNull
  public final TextInputEditText desktopName;

  @NonNull
  public final TextInputEditText desktopPassword;

  @NonNull
  public final LinearLayout desktopPasswordRow;

  @NonNull
  public final TextView desktopPasswordStar;

  @NonNull
  public final TextInputEditText desktopPort;

  @NonNull
  public final TextInputEditText desktopServer;

  @NonNull
  public final TextInputEditText desktopUsername;

  /**
   * A nested binding rather than a raw view, so the included bar's own children are reached
   * through this object's fields instead of through separate fields here.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final LinearLayout liAdd;

  @NonNull
  public final LinearLayout liPoint;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineDomain;

  @NonNull
  public final TextView tvAddDomain;

  @NonNull
  public final TextView tvAddressStar;

  @NonNull
  public final Button tvFinish;

  @NonNull
  public final TextView tvPointStar;

  /**
   * Called only from bind with views already checked for null. includeBar arrives as the nested
   * binding built in bind, not as the found view.
   */
  private ActivityAddOrEditDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout desktopDetailNormal, @NonNull TextInputEditText desktopDomain,
      @NonNull LinearLayout desktopDomainLayout, @NonNull TextInputEditText desktopName,
      @NonNull TextInputEditText desktopPassword, @NonNull LinearLayout desktopPasswordRow,
      @NonNull TextView desktopPasswordStar, @NonNull TextInputEditText desktopPort,
      @NonNull TextInputEditText desktopServer, @NonNull TextInputEditText desktopUsername,
      @NonNull LayoutTooltabBinding includeBar, @NonNull LinearLayout liAdd,
      @NonNull LinearLayout liPoint, @NonNull View lineDomain, @NonNull TextView tvAddDomain,
      @NonNull TextView tvAddressStar, @NonNull Button tvFinish, @NonNull TextView tvPointStar) {
    this.rootView = rootView;
    this.desktopDetailNormal = desktopDetailNormal;
    this.desktopDomain = desktopDomain;
    this.desktopDomainLayout = desktopDomainLayout;
    this.desktopName = desktopName;
    this.desktopPassword = desktopPassword;
    this.desktopPasswordRow = desktopPasswordRow;
    this.desktopPasswordStar = desktopPasswordStar;
    this.desktopPort = desktopPort;
    this.desktopServer = desktopServer;
    this.desktopUsername = desktopUsername;
    this.includeBar = includeBar;
    this.liAdd = liAdd;
    this.liPoint = liPoint;
    this.lineDomain = lineDomain;
    this.tvAddDomain = tvAddDomain;
    this.tvAddressStar = tvAddressStar;
    this.tvFinish = tvFinish;
    this.tvPointStar = tvPointStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: no container layout params are applied and nothing is attached, so
   * the caller must add the root somewhere.
   */
  @NonNull
  public static ActivityAddOrEditDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only contributes layout params, and
    // attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_add_or_edit_desktop, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, since addView is invoked
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view already inflated from this layout. The first id not found among rootView's
   * descendants ends the labelled block, and that id is reported.
   */
  @NonNull
  public static ActivityAddOrEditDesktopBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.desktop_detail_normal;
      LinearLayout desktopDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailNormal == null) {
        break missingId;
      }

      id = R.id.desktop_domain;
      // The found view is assigned as TextInputEditText without a cast, so a view of a different
      // class under this id fails at this assignment rather than being reported as missing.
      TextInputEditText desktopDomain = ViewBindings.findChildViewById(rootView, id);
      if (desktopDomain == null) {
        break missingId;
      }

      id = R.id.desktop_domain_layout;
      LinearLayout desktopDomainLayout = ViewBindings.findChildViewById(rootView, id);
      if (desktopDomainLayout == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextInputEditText desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      id = R.id.desktop_password;
      TextInputEditText desktopPassword = ViewBindings.findChildViewById(rootView, id);
      if (desktopPassword == null) {
        break missingId;
      }

      id = R.id.desktop_password_row;
      LinearLayout desktopPasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordRow == null) {
        break missingId;
      }

      id = R.id.desktop_password_star;
      TextView desktopPasswordStar = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordStar == null) {
        break missingId;
      }

      id = R.id.desktop_port;
      TextInputEditText desktopPort = ViewBindings.findChildViewById(rootView, id);
      if (desktopPort == null) {
        break missingId;
      }

      id = R.id.desktop_server;
      TextInputEditText desktopServer = ViewBindings.findChildViewById(rootView, id);
      if (desktopServer == null) {
        break missingId;
      }

      id = R.id.desktop_username;
      TextInputEditText desktopUsername = ViewBindings.findChildViewById(rootView, id);
      if (desktopUsername == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // The include is first looked up as a plain View and checked for null like any other child,
      // so a missing include is reported under include_bar.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The found view is wrapped right away, so the nested binding's own lookups run before
      // li_add and the remaining views are checked; only the wrapper is stored, not the raw view.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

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

      id = R.id.line_domain;
      // Found as a plain View, so any view class carrying this id satisfies the lookup.
      View lineDomain = ViewBindings.findChildViewById(rootView, id);
      if (lineDomain == null) {
        break missingId;
      }

      id = R.id.tv_add_domain;
      TextView tvAddDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDomain == null) {
        break missingId;
      }

      id = R.id.tv_addressStar;
      TextView tvAddressStar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressStar == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      Button tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_pointStar;
      TextView tvPointStar = ViewBindings.findChildViewById(rootView, id);
      if (tvPointStar == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last step; a root of another layout class raises
      // ClassCastException rather than the missing-view error.
      return new ActivityAddOrEditDesktopBinding((LinearLayout) rootView, desktopDetailNormal,
          desktopDomain, desktopDomainLayout, desktopName, desktopPassword, desktopPasswordRow,
          desktopPasswordStar, desktopPort, desktopServer, desktopUsername, binding_includeBar,
          liAdd, liPoint, lineDomain, tvAddDomain, tvAddressStar, tvFinish, tvPointStar);
    }
    // Example: if desktop_name is absent, id still holds R.id.desktop_name when the block is left,
    // so the message ends with id/desktop_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
