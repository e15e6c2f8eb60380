/*
 * Gives typed access to the desktop form layout: a LinearLayout root holding six text inputs,
 * several TextViews and LinearLayout rows, a divider view, a Button and an included tool-tab
 * layout wrapped in its own binding. inflate only inflates the layout and hands the root to bind,
 * so both entry points end in the same lookup sequence. bind resolves the eighteen children in a
 * fixed order and builds the binding only when every one is present. The first absent child aborts
 * the whole bind with a NullPointerException naming its ID, so a partly bound instance never
 * exists.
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

public final class ActivityDesktopBinding implements ViewBinding {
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
   * Unlike the other fields this holds a binding, not a view: the tool-tab include is reached
   * through its own typed fields, and includeBar.getRoot() gives its root view.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final LinearLayout liAdd;

  @NonNull
  public final LinearLayout liPoint;

  @NonNull
  public final View lineDomain;

  @NonNull
  public final TextView tvAddDomain;

  @NonNull
  public final TextView tvAddressStar;

  /**
   * Typed as Button, which subclasses TextView, so TextView calls such as setText also work on it.
   */
  @NonNull
  public final Button tvFinish;

  @NonNull
  public final TextView tvPointStar;

  /**
   * Parameters follow the same order in which bind resolves the IDs; bind is the only caller of
   * this private constructor, so adding a view means changing this list and that call together.
   */
  private ActivityDesktopBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static ActivityDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDesktopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; if desktop_port is absent, the lookups through desktop_password_star succeed
    // and the error names desktop_port.
    missingId: {
      id = R.id.desktop_detail_normal;
      LinearLayout desktopDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailNormal == null) {
        break missingId;
      }

      id = R.id.desktop_domain;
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
      // Found as a plain View because the include's root type belongs to the included layout; the
      // typed wrapper is made on the next step.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so any failure thrown by
      // LayoutTooltabBinding.bind surfaces before li_add and the later IDs are checked.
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

      // The cast assumes the layout root is a LinearLayout; otherwise ClassCastException is thrown
      // even though all eighteen lookups succeeded.
      return new ActivityDesktopBinding((LinearLayout) rootView, desktopDetailNormal,
          desktopDomain, desktopDomainLayout, desktopName, desktopPassword, desktopPasswordRow,
          desktopPasswordStar, desktopPort, desktopServer, desktopUsername, binding_includeBar,
          liAdd, liPoint, lineDomain, tvAddDomain, tvAddressStar, tvFinish, tvPointStar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
