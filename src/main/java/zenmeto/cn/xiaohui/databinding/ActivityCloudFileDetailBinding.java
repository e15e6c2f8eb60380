/*
 * Wraps an inflated file-detail layout whose root is a LinearLayout, holding typed references to
 * its required children so callers avoid repeated view lookups. Instances come only from inflate
 * or bind. inflate builds the view tree from R.layout.activity_cloud_file_detail and hands its
 * root to bind. bind resolves each child id in a fixed order and fails on the first one that is
 * absent. The include_bar child is wrapped in its own LayoutTooltabBinding rather than kept as a
 * raw view, and every field is final and set once in the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCloudFileDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind sets it by casting the view it was
   * given, so it is the same object the caller passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allowSecondShare;

  @NonNull
  public final TextView desktopName;

  @NonNull
  public final TextView desktopNameShare;

  @NonNull
  public final TextView desktopShareRemark;

  @NonNull
  public final TextView desktopSharedFrom;

  @NonNull
  public final TextView desktopValidUntil;

  @NonNull
  public final TextView fileName;

  /**
   * Nested binding for the included tool-tab layout, built from the view with id include_bar
   * instead of storing that view directly.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final LinearLayout li2;

  @NonNull
  public final LinearLayout li3;

  @NonNull
  public final LinearLayout li4;

  @NonNull
  public final LinearLayout li6;

  @NonNull
  public final LinearLayout li7;

  @NonNull
  public final LinearLayout liFileDetail;

  @NonNull
  public final LinearLayout liHint;

  @NonNull
  public final LinearLayout liUntil;

  @NonNull
  public final RelativeLayout rlShareFileDetail;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIsSecondShare;

  @NonNull
  public final Button visitBtn;

  /**
   * Private so that instances come only from bind, which has already null-checked every view
   * argument; the constructor itself stores them without any checks.
   */
  private ActivityCloudFileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allowSecondShare, @NonNull TextView desktopName,
      @NonNull TextView desktopNameShare, @NonNull TextView desktopShareRemark,
      @NonNull TextView desktopSharedFrom, @NonNull TextView desktopValidUntil,
      @NonNull TextView fileName, @NonNull LayoutTooltabBinding includeBar,
      @NonNull ImageView ivHint, @NonNull LinearLayout li1, @NonNull LinearLayout li2,
      @NonNull LinearLayout li3, @NonNull LinearLayout li4, @NonNull LinearLayout li6,
      @NonNull LinearLayout li7, @NonNull LinearLayout liFileDetail,
      @NonNull LinearLayout liHint, @NonNull LinearLayout liUntil,
      @NonNull RelativeLayout rlShareFileDetail, @NonNull TextView tvConfirm,
      @NonNull TextView tvHint, @NonNull TextView tvIsSecondShare, @NonNull Button visitBtn) {
    this.rootView = rootView;
    this.allowSecondShare = allowSecondShare;
    this.desktopName = desktopName;
    this.desktopNameShare = desktopNameShare;
    this.desktopShareRemark = desktopShareRemark;
    this.desktopSharedFrom = desktopSharedFrom;
    this.desktopValidUntil = desktopValidUntil;
    this.fileName = fileName;
    this.includeBar = includeBar;
    this.ivHint = ivHint;
    this.li1 = li1;
    this.li2 = li2;
    this.li3 = li3;
    this.li4 = li4;
    this.li6 = li6;
    this.li7 = li7;
    this.liFileDetail = liFileDetail;
    this.liHint = liHint;
    this.liUntil = liUntil;
    this.rlShareFileDetail = rlShareFileDetail;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvIsSecondShare = tvIsSecondShare;
    this.visitBtn = visitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves children one id at a time inside the labeled block, and each miss breaks out with id
   * still set to the failed lookup. Only the first missing view is reported, even when several are
   * absent. Example: if allowSecondShare through fileName exist but include_bar does not, id
   * equals R.id.include_bar at the break, and the message ends with that id's name in
   * package:id/include_bar form.
   */
  @NonNull
  public static ActivityCloudFileDetailBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failing id survives the break and can be named in the
    // error.
    int id;
    missingId: {
      id = R.id.allowSecondShare;
      TextView allowSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (allowSecondShare == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextView desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      id = R.id.desktop_name_share;
      TextView desktopNameShare = ViewBindings.findChildViewById(rootView, id);
      if (desktopNameShare == null) {
        break missingId;
      }

      id = R.id.desktop_share_remark;
      TextView desktopShareRemark = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareRemark == null) {
        break missingId;
      }

      id = R.id.desktop_shared_from;
      TextView desktopSharedFrom = ViewBindings.findChildViewById(rootView, id);
      if (desktopSharedFrom == null) {
        break missingId;
      }

      id = R.id.desktop_valid_until;
      TextView desktopValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (desktopValidUntil == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Looked up as a plain View because only its inner children matter here;
      // LayoutTooltabBinding.bind then binds the included layout from it.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Runs before the iv_hint and later lookups, so a failure raised while binding the included
      // layout surfaces before any later missing view is checked.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      id = R.id.li2;
      LinearLayout li2 = ViewBindings.findChildViewById(rootView, id);
      if (li2 == null) {
        break missingId;
      }

      id = R.id.li3;
      LinearLayout li3 = ViewBindings.findChildViewById(rootView, id);
      if (li3 == null) {
        break missingId;
      }

      id = R.id.li4;
      LinearLayout li4 = ViewBindings.findChildViewById(rootView, id);
      if (li4 == null) {
        break missingId;
      }

      id = R.id.li6;
      LinearLayout li6 = ViewBindings.findChildViewById(rootView, id);
      if (li6 == null) {
        break missingId;
      }

      id = R.id.li7;
      LinearLayout li7 = ViewBindings.findChildViewById(rootView, id);
      if (li7 == null) {
        break missingId;
      }

      id = R.id.li_fileDetail;
      LinearLayout liFileDetail = ViewBindings.findChildViewById(rootView, id);
      if (liFileDetail == null) {
        break missingId;
      }

      id = R.id.li_hint;
      LinearLayout liHint = ViewBindings.findChildViewById(rootView, id);
      if (liHint == null) {
        break missingId;
      }

      id = R.id.li_until;
      LinearLayout liUntil = ViewBindings.findChildViewById(rootView, id);
      if (liUntil == null) {
        break missingId;
      }

      id = R.id.rl_shareFileDetail;
      RelativeLayout rlShareFileDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlShareFileDetail == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_isSecondShare;
      TextView tvIsSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSecondShare == null) {
        break missingId;
      }

      id = R.id.visit_btn;
      Button visitBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitBtn == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the root passed to bind to be a
      // LinearLayout and throws ClassCastException for any other type.
      return new ActivityCloudFileDetailBinding((LinearLayout) rootView, allowSecondShare,
          desktopName, desktopNameShare, desktopShareRemark, desktopSharedFrom, desktopValidUntil,
          fileName, binding_includeBar, ivHint, li1, li2, li3, li4, li6, li7, liFileDetail, liHint,
          liUntil, rlShareFileDetail, tvConfirm, tvHint, tvIsSecondShare, visitBtn);
    }
    // getResourceName yields the full package:type/entry name of the first missing id, and the
    // thrown NullPointerException carries it so the mismatching layout can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityCloudFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and, when asked, adds the root to parent by hand afterwards; bind
   * runs on the root in both cases. With attachToParent true and a null parent, parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityCloudFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build the root's layout params from it, even though
    // attaching is deferred to the addView call below.
    View root = inflater.inflate(R.layout.activity_cloud_file_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
