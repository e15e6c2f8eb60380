/*
 * Wraps the activity_grop_bind_desk_detail layout so callers reach its views through typed fields
 * instead of repeated id lookups. Both inflate methods end in bind, and bind also accepts a view
 * that was already inflated from this layout. bind finds every required view, builds the nested
 * binding for the included bar, and passes everything to the private constructor. If any view is
 * missing, bind throws a NullPointerException naming its id, so every instance that exists has all
 * of its fields filled.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityGropBindDeskDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  /**
   * Binding for the included toolbar layout, built from the include_bar view rather than holding
   * that view itself.
   */
  @NonNull
  public final LayoutTooltabRoundTopBinding includeBar;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivPermissionhint;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final RelativeLayout rlNull;

  @NonNull
  public final RelativeLayout rlPemission;

  @NonNull
  public final RelativeLayout rlSelectdesk;

  @NonNull
  public final RecyclerView rvPemissionlist;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvDesktopName;

  @NonNull
  public final TextView visitBtn;

  /**
   * Private so that bind is the only way to create an instance, which is what keeps the non-null
   * promise on every field.
   */
  private ActivityGropBindDeskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDelete, @NonNull LayoutTooltabRoundTopBinding includeBar,
      @NonNull ImageView iv1, @NonNull ImageView ivPermissionhint, @NonNull LinearLayout llBottom,
      @NonNull TextView loginBtn, @NonNull RelativeLayout rlNull, @NonNull RelativeLayout rlPemission,
      @NonNull RelativeLayout rlSelectdesk, @NonNull RecyclerView rvPemissionlist,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvDesktopName,
      @NonNull TextView visitBtn) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.includeBar = includeBar;
    this.iv1 = iv1;
    this.ivPermissionhint = ivPermissionhint;
    this.llBottom = llBottom;
    this.loginBtn = loginBtn;
    this.rlNull = rlNull;
    this.rlPemission = rlPemission;
    this.rlSelectdesk = rlSelectdesk;
    this.rvPemissionlist = rvPemissionlist;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvDesktopName = tvDesktopName;
    this.visitBtn = visitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGropBindDeskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGropBindDeskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type, while leaving the add to the next step, so root is the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_grop_bind_desk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGropBindDeskDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path while id still
    // holds the value that failed; on success the return inside the block skips that path.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives a null view.
      LayoutTooltabRoundTopBinding binding_includeBar = LayoutTooltabRoundTopBinding.bind(includeBar);

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_permissionhint;
      ImageView ivPermissionhint = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionhint == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.rl_null;
      RelativeLayout rlNull = ViewBindings.findChildViewById(rootView, id);
      if (rlNull == null) {
        break missingId;
      }

      id = R.id.rl_pemission;
      RelativeLayout rlPemission = ViewBindings.findChildViewById(rootView, id);
      if (rlPemission == null) {
        break missingId;
      }

      id = R.id.rl_selectdesk;
      RelativeLayout rlSelectdesk = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectdesk == null) {
        break missingId;
      }

      id = R.id.rv_pemissionlist;
      RecyclerView rvPemissionlist = ViewBindings.findChildViewById(rootView, id);
      if (rvPemissionlist == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_desktopName;
      TextView tvDesktopName = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktopName == null) {
        break missingId;
      }

      id = R.id.visit_btn;
      TextView visitBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast relies on the layout's root element
      // being a LinearLayout.
      return new ActivityGropBindDeskDetailBinding((LinearLayout) rootView, btnDelete,
          binding_includeBar, iv1, ivPermissionhint, llBottom, loginBtn, rlNull, rlPemission,
          rlSelectdesk, rvPemissionlist, tv2, tv3, tvDesktopName, visitBtn);
    }
    // id is the last value assigned before the break, so if both tv2 and tv3 are absent, the
    // message names tv2 because it is checked first. getResourceName turns the int into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
