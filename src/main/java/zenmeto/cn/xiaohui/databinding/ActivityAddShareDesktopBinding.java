/*
 * Gives typed access to the eight required views of activity_add_share_desktop: four share detail
 * TextViews, a title TextView, an appcompat Toolbar and two LinearLayouts named for back and save.
 * inflate always delegates to bind, which checks every id in order and builds the object only when
 * all are present. A missing view becomes a NullPointerException naming its id, so a returned
 * binding never has an empty field.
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

public final class ActivityAddShareDesktopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareDesktopName;

  @NonNull
  public final TextView shareDesktopRemark;

  @NonNull
  public final TextView shareDesktopSource;

  @NonNull
  public final TextView shareDesktopTime;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Called only from bind once all eight lookups have returned non-null views.
   */
  private ActivityAddShareDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareDesktopName, @NonNull TextView shareDesktopRemark,
      @NonNull TextView shareDesktopSource, @NonNull TextView shareDesktopTime,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.shareDesktopName = shareDesktopName;
    this.shareDesktopRemark = shareDesktopRemark;
    this.shareDesktopSource = shareDesktopSource;
    this.shareDesktopTime = shareDesktopTime;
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
  public static ActivityAddShareDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, while the parent, if
    // any, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_share_desktop, parent, false);
    // Requires a non-null parent; a null one here throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareDesktopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failing id; reaching
    // the end means every view was found.
    missingId: {
      id = R.id.share_desktop_name;
      TextView shareDesktopName = ViewBindings.findChildViewById(rootView, id);
      if (shareDesktopName == null) {
        break missingId;
      }

      id = R.id.share_desktop_remark;
      TextView shareDesktopRemark = ViewBindings.findChildViewById(rootView, id);
      if (shareDesktopRemark == null) {
        break missingId;
      }

      id = R.id.share_desktop_source;
      TextView shareDesktopSource = ViewBindings.findChildViewById(rootView, id);
      if (shareDesktopSource == null) {
        break missingId;
      }

      id = R.id.share_desktop_time;
      TextView shareDesktopTime = ViewBindings.findChildViewById(rootView, id);
      if (shareDesktopTime == null) {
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

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityAddShareDesktopBinding((LinearLayout) rootView, shareDesktopName,
          shareDesktopRemark, shareDesktopSource, shareDesktopTime, titleTxt, toolbar, toolbarBack,
          toolbarSave);
    }
    // Resolves the id to a readable resource name; if toolbar is the first view missing, the
    // message ends in id/toolbar and toolbar_back and toolbar_save are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
