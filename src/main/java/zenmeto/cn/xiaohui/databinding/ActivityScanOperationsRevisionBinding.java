/*
 * Binds the activity_scan_operations_revision layout to fifteen ImageView fields on a
 * ConstraintLayout root, so callers get typed references without calling findViewById themselves.
 * A caller can build an instance in two ways: call one of the two inflate methods, which create
 * the view tree and end in bind, or pass an already inflated view to bind directly. bind looks up
 * each id in a fixed order and builds the object only when all fifteen are found. Otherwise it
 * throws, naming the first absent id. Every field is final and set once in the private
 * constructor, so an instance never changes after bind returns.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanOperationsRevisionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same view that was handed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView accessDesktopLive;

  @NonNull
  public final ImageView barView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLoginCodedigger;

  @NonNull
  public final ImageView llHead;

  @NonNull
  public final ImageView loginDesktop;

  @NonNull
  public final ImageView loginDesktopGroup;

  @NonNull
  public final ImageView loginH5XiaoHui;

  @NonNull
  public final ImageView loginSiteaccount;

  @NonNull
  public final ImageView loginSsh;

  @NonNull
  public final ImageView loginVideoMeeting;

  @NonNull
  public final ImageView loginVnc;

  @NonNull
  public final ImageView loginYiyunNewSpace;

  @NonNull
  public final ImageView openDeskfile;

  @NonNull
  public final ImageView sendFile;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityScanOperationsRevisionBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView accessDesktopLive, @NonNull ImageView barView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLoginCodedigger,
      @NonNull ImageView llHead, @NonNull ImageView loginDesktop,
      @NonNull ImageView loginDesktopGroup, @NonNull ImageView loginH5XiaoHui,
      @NonNull ImageView loginSiteaccount, @NonNull ImageView loginSsh,
      @NonNull ImageView loginVideoMeeting, @NonNull ImageView loginVnc,
      @NonNull ImageView loginYiyunNewSpace, @NonNull ImageView openDeskfile,
      @NonNull ImageView sendFile) {
    this.root = root;
    this.accessDesktopLive = accessDesktopLive;
    this.barView = barView;
    this.ivBackground = ivBackground;
    this.ivLoginCodedigger = ivLoginCodedigger;
    this.llHead = llHead;
    this.loginDesktop = loginDesktop;
    this.loginDesktopGroup = loginDesktopGroup;
    this.loginH5XiaoHui = loginH5XiaoHui;
    this.loginSiteaccount = loginSiteaccount;
    this.loginSsh = loginSsh;
    this.loginVideoMeeting = loginVideoMeeting;
    this.loginVnc = loginVnc;
    this.loginYiyunNewSpace = loginYiyunNewSpace;
    this.openDeskfile = openDeskfile;
    this.sendFile = sendFile;
  }

  /**
   * Declares ConstraintLayout instead of plain View, a narrower return type the interface allows,
   * so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and attaches nothing; the caller places the returned root, for example
   * by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityScanOperationsRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is still handed to the inflater so it can supply layout params for the root, but
   * attaching is done here with addView instead of by the inflater.
   */
  @NonNull
  public static ActivityScanOperationsRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_operations_revision, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Each lookup searches the views under rootView, in field order, and stops at the first null.
   * rootView must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException even after every lookup has succeeded.
   */
  @NonNull
  public static ActivityScanOperationsRevisionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.access_desktop_live;
      ImageView accessDesktopLive = ViewBindings.findChildViewById(rootView, id);
      if (accessDesktopLive == null) {
        break missingId;
      }

      id = R.id.bar_view;
      ImageView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_login_codedigger;
      ImageView ivLoginCodedigger = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginCodedigger == null) {
        break missingId;
      }

      id = R.id.llHead;
      ImageView llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.login_desktop;
      ImageView loginDesktop = ViewBindings.findChildViewById(rootView, id);
      if (loginDesktop == null) {
        break missingId;
      }

      id = R.id.login_desktop_group;
      ImageView loginDesktopGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginDesktopGroup == null) {
        break missingId;
      }

      id = R.id.login_h5_xiao_hui;
      ImageView loginH5XiaoHui = ViewBindings.findChildViewById(rootView, id);
      if (loginH5XiaoHui == null) {
        break missingId;
      }

      id = R.id.login_siteaccount;
      ImageView loginSiteaccount = ViewBindings.findChildViewById(rootView, id);
      if (loginSiteaccount == null) {
        break missingId;
      }

      // Example: if the layout lacks login_ssh, the nine earlier lookups succeed, id is left at
      // R.id.login_ssh, and the break skips the remaining five lookups and the constructor.
      id = R.id.login_ssh;
      ImageView loginSsh = ViewBindings.findChildViewById(rootView, id);
      if (loginSsh == null) {
        break missingId;
      }

      id = R.id.login_video_meeting;
      ImageView loginVideoMeeting = ViewBindings.findChildViewById(rootView, id);
      if (loginVideoMeeting == null) {
        break missingId;
      }

      id = R.id.login_vnc;
      ImageView loginVnc = ViewBindings.findChildViewById(rootView, id);
      if (loginVnc == null) {
        break missingId;
      }

      id = R.id.login_yiyun_new_space;
      ImageView loginYiyunNewSpace = ViewBindings.findChildViewById(rootView, id);
      if (loginYiyunNewSpace == null) {
        break missingId;
      }

      id = R.id.open_deskfile;
      ImageView openDeskfile = ViewBindings.findChildViewById(rootView, id);
      if (openDeskfile == null) {
        break missingId;
      }

      id = R.id.send_file;
      ImageView sendFile = ViewBindings.findChildViewById(rootView, id);
      if (sendFile == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what backs the @NonNull marks
      // on the fields.
      return new ActivityScanOperationsRevisionBinding((ConstraintLayout) rootView,
          accessDesktopLive, barView, ivBackground, ivLoginCodedigger, llHead, loginDesktop,
          loginDesktopGroup, loginH5XiaoHui, loginSiteaccount, loginSsh, loginVideoMeeting, loginVnc,
          loginYiyunNewSpace, openDeskfile, sendFile);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lacks any view fail at bind
    // time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
