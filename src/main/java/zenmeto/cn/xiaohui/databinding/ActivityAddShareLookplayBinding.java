/*
 * Turns the activity_add_share_lookplay layout into a binding with nine required views: five
 * TextViews for remark, source, end time, subject and start time, a title TextView, a Toolbar and
 * two LinearLayouts named for back and save. Both inflate overloads funnel into bind, which
 * verifies each id in a fixed order before calling the private constructor. A missing view throws
 * NullPointerException with its resource name, so a returned object is always fully populated.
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

public final class ActivityAddShareLookplayBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; its LinearLayout type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareDesktopRemark;

  @NonNull
  public final TextView shareDesktopSource;

  @NonNull
  public final TextView shareEndtime;

  @NonNull
  public final TextView shareLookplaySubject;

  @NonNull
  public final TextView shareStarttime;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Private; bind calls it only after all nine lookups have returned views.
   */
  private ActivityAddShareLookplayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareDesktopRemark, @NonNull TextView shareDesktopSource,
      @NonNull TextView shareEndtime, @NonNull TextView shareLookplaySubject,
      @NonNull TextView shareStarttime, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.shareDesktopRemark = shareDesktopRemark;
    this.shareDesktopSource = shareDesktopSource;
    this.shareEndtime = shareEndtime;
    this.shareLookplaySubject = shareLookplaySubject;
    this.shareStarttime = shareStarttime;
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
  public static ActivityAddShareLookplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareLookplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so this returns the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_add_share_lookplay, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareLookplayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves id pointing at the view that was not found; only full success returns from
    // inside.
    missingId: {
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

      // share_endtime is checked before share_starttime, so if both are missing the error names
      // share_endtime.
      id = R.id.share_endtime;
      TextView shareEndtime = ViewBindings.findChildViewById(rootView, id);
      if (shareEndtime == null) {
        break missingId;
      }

      id = R.id.share_lookplay_subject;
      TextView shareLookplaySubject = ViewBindings.findChildViewById(rootView, id);
      if (shareLookplaySubject == null) {
        break missingId;
      }

      id = R.id.share_starttime;
      TextView shareStarttime = ViewBindings.findChildViewById(rootView, id);
      if (shareStarttime == null) {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityAddShareLookplayBinding((LinearLayout) rootView, shareDesktopRemark,
          shareDesktopSource, shareEndtime, shareLookplaySubject, shareStarttime, titleTxt, toolbar,
          toolbarBack, toolbarSave);
    }
    // Converts the id to its resource name for the message; with share_lookplay_subject missing,
    // the message ends in id/share_lookplay_subject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
