/*
 * Binds the views of the about-screen layout to typed fields, so callers can read them without
 * repeated id lookups. A caller gets an instance through either inflate overload, which builds the
 * view tree and hands its root to bind, or through bind directly with a tree inflated elsewhere.
 * bind searches for each required child by id in a fixed order. It constructs the object only
 * after every lookup succeeds; otherwise it throws, naming the first id that was absent. All
 * fields are final, so one binding stays tied to one tree for its whole life.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as flContainer, because
   * bind fills both by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final RelativeLayout checkForUpdate;

  @NonNull
  public final TextView copyrightYear;

  /**
   * Not found by id: bind fills it with the root itself, so this field and getRoot return one and
   * the same view.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llAboutContainer;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final RelativeLayout rlAdsContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvServentPhone;

  @NonNull
  public final TextView tvTitleAbout;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private ActivityAboutBinding(@NonNull FrameLayout rootView, @NonNull TextView appName,
      @NonNull TextView appVersion, @NonNull RelativeLayout checkForUpdate,
      @NonNull TextView copyrightYear, @NonNull FrameLayout flContainer,
      @NonNull LinearLayout llAboutContainer, @NonNull ImageView rightArrow,
      @NonNull RelativeLayout rlAdsContainer, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvCheckUpdate,
      @NonNull TextView tvServentPhone, @NonNull TextView tvTitleAbout,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
    this.checkForUpdate = checkForUpdate;
    this.copyrightYear = copyrightYear;
    this.flContainer = flContainer;
    this.llAboutContainer = llAboutContainer;
    this.rightArrow = rightArrow;
    this.rlAdsContainer = rlAdsContainer;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvServentPhone = tvServentPhone;
    this.tvTitleAbout = tvTitleAbout;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: the root's layout params are not built for any container,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachment off, then adds the view itself when attachToParent is true.
   * This way bind receives the inflated layout root rather than the parent. Passing parent still
   * lets the root's layout params be built for that container. With attachToParent true, parent
   * must not be null, or addView fails with a NullPointerException.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so after a break
    // it names exactly the view that was missing.
    int id;
    // Breaking out of this labeled block skips construction and falls through to the error path.
    // The only normal exit is the return at the block's end.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.check_for_update;
      RelativeLayout checkForUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkForUpdate == null) {
        break missingId;
      }

      id = R.id.copyright_year;
      TextView copyrightYear = ViewBindings.findChildViewById(rootView, id);
      if (copyrightYear == null) {
        break missingId;
      }

      // No id is set for this step, so it cannot reach the missing-id path. A root that is not a
      // FrameLayout raises ClassCastException here instead.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.llAboutContainer;
      LinearLayout llAboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAboutContainer == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rl_ads_container;
      RelativeLayout rlAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdsContainer == null) {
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

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_servent_phone;
      TextView tvServentPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvServentPhone == null) {
        break missingId;
      }

      id = R.id.tv_title_about;
      TextView tvTitleAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAbout == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast a second time to fill
      // the private rootView field.
      return new ActivityAboutBinding((FrameLayout) rootView, appName, appVersion, checkForUpdate,
          copyrightYear, flContainer, llAboutContainer, rightArrow, rlAdsContainer, toolbar,
          toolbarBack, tvCheckUpdate, tvServentPhone, tvTitleAbout, tvUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
