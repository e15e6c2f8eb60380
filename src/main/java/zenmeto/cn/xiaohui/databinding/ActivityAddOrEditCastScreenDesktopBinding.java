/*
 * Holds direct references to the views of the cast-screen desktop add/edit screen: a LinearLayout
 * root, nine text rows such as mode, theme, type, status, numbering and start/end time, their row
 * layouts, a save button and a toolbar. Both inflate methods turn the layout resource into a view
 * tree and pass it to bind. bind looks up every child by id and, only when all eighteen are found,
 * builds the instance through the private constructor. As a result, every public field is set once
 * at construction and is never null, and a missing view stops construction with an exception
 * instead of producing a partial object.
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

public final class ActivityAddOrEditCastScreenDesktopBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view object that was handed to
   * bind, cast to LinearLayout.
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
  public final Button saveCastScreen;

  @NonNull
  public final LinearLayout sshDetailNormal;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. Many parameters share a
   * type, so swapping two arguments in the call would still compile but would wire the wrong view
   * to a field.
   */
  private ActivityAddOrEditCastScreenDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView castScreenCamear, @NonNull TextView castScreenCloud,
      @NonNull TextView castScreenEndTime, @NonNull TextView castScreenMode,
      @NonNull TextView castScreenNumbering, @NonNull TextView castScreenStartTime,
      @NonNull TextView castScreenStatus, @NonNull TextView castScreenTheme,
      @NonNull TextView castScreenType, @NonNull LinearLayout liAdd, @NonNull LinearLayout liPort,
      @NonNull LinearLayout llCastScreenEnd, @NonNull LinearLayout llCastScreenStart,
      @NonNull Button saveCastScreen, @NonNull LinearLayout sshDetailNormal,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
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
    this.saveCastScreen = saveCastScreen;
    this.sshDetailNormal = sshDetailNormal;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityAddOrEditCastScreenDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditCastScreenDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching. A non-null parent still supplies
    // layout params for the root, but attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_add_or_edit_cast_screen_desktop, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view already inflated from this layout. Lookups run in field order and stop at the
   * first absent id, so only one missing view is reported even when several are absent.
   */
  @NonNull
  public static ActivityAddOrEditCastScreenDesktopBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.castScreenCamear;
      // findChildViewById searches the views below rootView, not rootView itself, and the result
      // is assigned without a cast; a view of another class under this id fails at the assignment.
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

      // From here the ids use underscores, while the fields are camel case. Lookup goes by R.id,
      // so only the id in the layout decides which view is found.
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

      id = R.id.saveCastScreen;
      Button saveCastScreen = ViewBindings.findChildViewById(rootView, id);
      if (saveCastScreen == null) {
        break missingId;
      }

      id = R.id.ssh_detail_normal;
      LinearLayout sshDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (sshDetailNormal == null) {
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

      // The cast to LinearLayout happens only after every child is found. A root of another type
      // raises ClassCastException, not the missing-view error below.
      return new ActivityAddOrEditCastScreenDesktopBinding((LinearLayout) rootView,
          castScreenCamear, castScreenCloud, castScreenEndTime, castScreenMode, castScreenNumbering,
          castScreenStartTime, castScreenStatus, castScreenTheme, castScreenType, liAdd, liPort,
          llCastScreenEnd, llCastScreenStart, saveCastScreen, sshDetailNormal, titleTxt, toolbar,
          toolbarBack);
    }
    // Example: if castScreenCamear is found but castScreenCloud is absent, id still holds
    // R.id.castScreenCloud when the block is left, so getResourceName yields a package-qualified
    // name ending in id/castScreenCloud.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the readable resource name rather than the bare int, so a layout/binding
    // mismatch can be traced directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
