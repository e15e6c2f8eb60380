/*
 * Gives typed, non-null references to the nineteen child views of the
 * activity_show_cast_screen_desktop layout and its LinearLayout root. inflate creates the
 * hierarchy without letting the inflater attach it, optionally adds it to a parent, and passes the
 * root to bind. bind looks up each id in a fixed sequence and calls the private constructor only
 * once every view is found. The first failed lookup ends the search and its id becomes the message
 * of a NullPointerException. All fields are final and public apart from the root, which getRoot
 * exposes.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code activity_show_cast_screen_desktop.xml}.
 *
 * <p>This class provides programmatic access to the views defined in the XML layout file,
 * enabling direct interaction without the need for findViewById calls.
 *
 * <p>To use an instance of this class, use one of the inflate methods or bind an existing view hierarchy.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 * @see R.layout#activity_show_cast_screen_desktop
 */
public final class ActivityShowCastScreenDesktopBinding implements ViewBinding {
  /**
   * Obtained by casting the view passed to bind, so the layout's root element must be a
   * LinearLayout or bind throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView castScreenCamear;

  @NonNull
  public final TextView castScreenCloud;

  @NonNull
  public final TextView castScreenEndTime;

  @NonNull
  public final TextView castScreenMode;

  @NonNull
  public final TextView castScreenNumbering;

  @NonNull
  public final TextView castScreenStartTime;

  @NonNull
  public final TextView castScreenStatus;

  @NonNull
  public final TextView castScreenTheme;

  @NonNull
  public final TextView castScreenType;

  @NonNull
  public final LinearLayout liAdd;

  @NonNull
  public final LinearLayout liPort;

  @NonNull
  public final LinearLayout llCastScreenEnd;

  @NonNull
  public final LinearLayout llCastScreenStart;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout sshDetailNormal;

  @NonNull
  public final TextView sshTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarMore;

  /**
   * Parameters are positional and follow bind's lookup order. Ten of them are TextViews and eight
   * are LinearLayouts, so swapping two of the same type compiles and silently binds the wrong
   * view.
   */
  private ActivityShowCastScreenDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView castScreenCamear, @NonNull TextView castScreenCloud,
      @NonNull TextView castScreenEndTime, @NonNull TextView castScreenMode,
      @NonNull TextView castScreenNumbering, @NonNull TextView castScreenStartTime,
      @NonNull TextView castScreenStatus, @NonNull TextView castScreenTheme,
      @NonNull TextView castScreenType, @NonNull LinearLayout liAdd, @NonNull LinearLayout liPort,
      @NonNull LinearLayout llCastScreenEnd, @NonNull LinearLayout llCastScreenStart,
      @NonNull Button loginBtn, @NonNull LinearLayout sshDetailNormal, @NonNull TextView sshTitle,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarMore) {
    // Assignment only; no view is checked here, since bind has already confirmed that each one is
    // non-null.
    this.rootView = rootView;
    this.castScreenCamear = castScreenCamear;
    this.castScreenCloud = castScreenCloud;
    this.castScreenEndTime = castScreenEndTime;
    this.castScreenMode = castScreenMode;
    this.castScreenNumbering = castScreenNumbering;
    this.castScreenStartTime = castScreenStartTime;
    this.castScreenStatus = castScreenStatus;
    this.castScreenTheme = castScreenTheme;
    this.castScreenType = castScreenType;
    this.liAdd = liAdd;
    this.liPort = liPort;
    this.llCastScreenEnd = llCastScreenEnd;
    this.llCastScreenStart = llCastScreenStart;
    this.loginBtn = loginBtn;
    this.sshDetailNormal = sshDetailNormal;
    this.sshTitle = sshTitle;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarMore = toolbarMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is created detached and without layout params from any container.
   */
  @NonNull
  public static ActivityShowCastScreenDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowCastScreenDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent, which is what
    // bind must receive. parent, if given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.activity_show_cast_screen_desktop, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, before any view is
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing view, or with ClassCastException if a
   * found view or the root has an unexpected class. findChildViewById searches only below
   * rootView, so the root's own id is never matched.
   */
  @NonNull
  public static ActivityShowCastScreenDesktopBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are tried in alphabetical order of their resource names, camelCase and snake_case
      // alike, so castScreenCamear is checked first and toolbar_more last.
      id = R.id.castScreenCamear;
      TextView castScreenCamear = ViewBindings.findChildViewById(rootView, id);
      if (castScreenCamear == null) {
        break missingId;
      }

      id = R.id.castScreenCloud;
      TextView castScreenCloud = ViewBindings.findChildViewById(rootView, id);
      if (castScreenCloud == null) {
        break missingId;
      }

      id = R.id.castScreenEndTime;
      TextView castScreenEndTime = ViewBindings.findChildViewById(rootView, id);
      if (castScreenEndTime == null) {
        break missingId;
      }

      id = R.id.castScreenMode;
      TextView castScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (castScreenMode == null) {
        break missingId;
      }

      id = R.id.castScreenNumbering;
      TextView castScreenNumbering = ViewBindings.findChildViewById(rootView, id);
      if (castScreenNumbering == null) {
        break missingId;
      }

      id = R.id.castScreenStartTime;
      TextView castScreenStartTime = ViewBindings.findChildViewById(rootView, id);
      if (castScreenStartTime == null) {
        break missingId;
      }

      id = R.id.castScreenStatus;
      TextView castScreenStatus = ViewBindings.findChildViewById(rootView, id);
      if (castScreenStatus == null) {
        break missingId;
      }

      id = R.id.castScreenTheme;
      TextView castScreenTheme = ViewBindings.findChildViewById(rootView, id);
      if (castScreenTheme == null) {
        break missingId;
      }

      id = R.id.castScreenType;
      TextView castScreenType = ViewBindings.findChildViewById(rootView, id);
      if (castScreenType == null) {
        break missingId;
      }

      id = R.id.li_add;
      LinearLayout liAdd = ViewBindings.findChildViewById(rootView, id);
      if (liAdd == null) {
        break missingId;
      }

      id = R.id.li_port;
      LinearLayout liPort = ViewBindings.findChildViewById(rootView, id);
      if (liPort == null) {
        break missingId;
      }

      id = R.id.llCastScreenEnd;
      LinearLayout llCastScreenEnd = ViewBindings.findChildViewById(rootView, id);
      if (llCastScreenEnd == null) {
        break missingId;
      }

      id = R.id.llCastScreenStart;
      LinearLayout llCastScreenStart = ViewBindings.findChildViewById(rootView, id);
      if (llCastScreenStart == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.ssh_detail_normal;
      LinearLayout sshDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (sshDetailNormal == null) {
        break missingId;
      }

      id = R.id.ssh_title;
      TextView sshTitle = ViewBindings.findChildViewById(rootView, id);
      if (sshTitle == null) {
        break missingId;
      }

      // R.id.toolbar is the same constant the shop-cart binding uses. This causes no clash,
      // because the lookup is confined to this rootView.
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

      // Last id checked. If only this view is missing, every earlier view has already been found,
      // but the whole bind still fails because no partial binding is returned.
      id = R.id.toolbar_more;
      LinearLayout toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast relies on the layout
      // root being a LinearLayout.
      return new ActivityShowCastScreenDesktopBinding((LinearLayout) rootView, castScreenCamear,
          castScreenCloud, castScreenEndTime, castScreenMode, castScreenNumbering,
          castScreenStartTime, castScreenStatus, castScreenTheme, castScreenType, liAdd, liPort,
          llCastScreenEnd, llCastScreenStart, loginBtn, sshDetailNormal, sshTitle, toolbar,
          toolbarBack, toolbarMore);
    }
    // For example, a layout lacking both li_port and login_btn fails on li_port. The message reads
    // Missing required view with ID: followed by the package:id/li_port name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
