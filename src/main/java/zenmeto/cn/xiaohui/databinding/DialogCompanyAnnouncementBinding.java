/*
 * Gives typed access to the views of the dialog_company_announcement layout. The inflate overloads
 * build that layout and hand its root to bind. bind looks up six views in a fixed order and
 * constructs the binding only if every one is found; otherwise it throws with the name of the
 * first missing id. The finished instance never changes: its public final fields and the
 * RelativeLayout returned by getRoot are set once in the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogCompanyAnnouncementBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by searching below the root, so this is a separate descendant layout and never rootView
   * itself.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView btnIknown;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling it.
   */
  private DialogCompanyAnnouncementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull ImageView btnIknown, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout mainContent, @NonNull TextView tvAnnouncement,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnIknown = btnIknown;
    this.ivLogo = ivLogo;
    this.mainContent = mainContent;
    this.tvAnnouncement = tvAnnouncement;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompanyAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompanyAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. addView below attaches it only when asked, and it
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_company_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompanyAnnouncementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookup order decides the error. If both iv_logo and tv_title are absent, the break at
    // iv_logo fires first, and only iv_logo is reported.
    missingId: {
      id = R.id.bg;
      RelativeLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_iknown;
      ImageView btnIknown = ViewBindings.findChildViewById(rootView, id);
      if (btnIknown == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a RelativeLayout.
      return new DialogCompanyAnnouncementBinding((RelativeLayout) rootView, bg, btnIknown, ivLogo,
          mainContent, tvAnnouncement, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message is "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
