/*
 * Binds the activity_specific_domain_revision layout, whose root is a ConstraintLayout, to a final
 * typed field for each required child view. inflate inflates without attaching, optionally adds
 * the root to a parent, then hands it to bind. bind resolves the ids in a fixed order and creates
 * an instance only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySpecificDomainRevisionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, a helper that controls the visibility of the views it references;
   * bind looks it up by id like an ordinary child.
   */
  @NonNull
  public final Group groupAppIcon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout liBottom;

  @NonNull
  public final LinearLayout liCustomLink;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCustomLink;

  /**
   * Called only from bind, after every lookup has succeeded, so it needs no checks of its own.
   */
  private ActivitySpecificDomainRevisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAppIcon, @NonNull ImageView ivBackground, @NonNull ImageView ivIcon,
      @NonNull LinearLayout liBottom, @NonNull LinearLayout liCustomLink,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvAppName, @NonNull TextView tvCustomLink) {
    this.rootView = rootView;
    this.groupAppIcon = groupAppIcon;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.liBottom = liBottom;
    this.liCustomLink = liCustomLink;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvAppName = tvAppName;
    this.tvCustomLink = tvCustomLink;
  }

  /**
   * Returns the ConstraintLayout root stored by bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecificDomainRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true because addView is called on it; otherwise
   * it is used only to derive layout params during inflation.
   */
  @NonNull
  public static ActivitySpecificDomainRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root itself, which bind then casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_specific_domain_revision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecificDomainRevisionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still naming the view just tried; because
    // ivBackground is checked before ivIcon, a layout missing both reports ivBackground.
    missingId: {
      id = R.id.groupAppIcon;
      Group groupAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupAppIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.li_bottom;
      LinearLayout liBottom = ViewBindings.findChildViewById(rootView, id);
      if (liBottom == null) {
        break missingId;
      }

      id = R.id.li_custom_link;
      LinearLayout liCustomLink = ViewBindings.findChildViewById(rootView, id);
      if (liCustomLink == null) {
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

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_custom_link;
      TextView tvCustomLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomLink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and this line is reached only
      // when every lookup succeeded.
      return new ActivitySpecificDomainRevisionBinding((ConstraintLayout) rootView, groupAppIcon,
          ivBackground, ivIcon, liBottom, liCustomLink, titleTxt, toolbar, toolbarBack, tvAppName,
          tvCustomLink);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
