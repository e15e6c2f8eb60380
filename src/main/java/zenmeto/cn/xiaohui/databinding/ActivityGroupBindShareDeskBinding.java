/*
 * Gives typed access to the views of the activity_group_bind_share_desk layout, whose root is a
 * RelativeLayout. Both inflate methods build the view tree and then call bind, which can also be
 * used directly on a view inflated elsewhere from the same layout. bind resolves each id in turn,
 * wraps the included bar in its own binding, and hands the results to the private constructor. If
 * any id is absent, bind throws before an instance is created, so no instance ever holds a null
 * field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityGroupBindShareDeskBinding implements ViewBinding {
  /**
   * The layout's root RelativeLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding wrapped around the include_bar view, giving typed access to the included
   * toolbar's own views.
   */
  @NonNull
  public final LayoutTooltabRoundTopBinding includeBar;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivPermissionhint;

  @NonNull
  public final ImageView ivSetdeskhint;

  @NonNull
  public final ImageView ivrightrow;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rlCreate;

  @NonNull
  public final RelativeLayout rlNull;

  @NonNull
  public final RelativeLayout rlPemission;

  @NonNull
  public final RelativeLayout rlSelectdesk;

  @NonNull
  public final RecyclerView rvPemissionlist;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvDesktopName;

  /**
   * Only bind calls this, after it has checked every argument for null, so callers cannot build a
   * binding with gaps.
   */
  private ActivityGroupBindShareDeskBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTooltabRoundTopBinding includeBar, @NonNull ImageView iv1,
      @NonNull ImageView ivPermissionhint, @NonNull ImageView ivSetdeskhint,
      @NonNull ImageView ivrightrow, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rlCreate,
      @NonNull RelativeLayout rlNull, @NonNull RelativeLayout rlPemission,
      @NonNull RelativeLayout rlSelectdesk, @NonNull RecyclerView rvPemissionlist,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvDesktopName) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.iv1 = iv1;
    this.ivPermissionhint = ivPermissionhint;
    this.ivSetdeskhint = ivSetdeskhint;
    this.ivrightrow = ivrightrow;
    this.rl1 = rl1;
    this.rlCreate = rlCreate;
    this.rlNull = rlNull;
    this.rlPemission = rlPemission;
    this.rlSelectdesk = rlSelectdesk;
    this.rvPemissionlist = rvPemissionlist;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvDesktopName = tvDesktopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBindShareDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBindShareDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root; attaching,
    // when wanted, is done by hand on the next line with the params built against parent.
    View root = inflater.inflate(R.layout.activity_group_bind_share_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBindShareDeskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every break in this block lands on the throw below with id still set to the lookup that
    // failed; a full pass returns from inside the block instead.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The include must be found before it can be wrapped, so the wrap comes after its null check
      // and not before.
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

      id = R.id.iv_setdeskhint;
      ImageView ivSetdeskhint = ViewBindings.findChildViewById(rootView, id);
      if (ivSetdeskhint == null) {
        break missingId;
      }

      id = R.id.ivrightrow;
      ImageView ivrightrow = ViewBindings.findChildViewById(rootView, id);
      if (ivrightrow == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_create;
      RelativeLayout rlCreate = ViewBindings.findChildViewById(rootView, id);
      if (rlCreate == null) {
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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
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

      // All lookups passed at this point, and the cast assumes the layout declares a
      // RelativeLayout as its root.
      return new ActivityGroupBindShareDeskBinding((RelativeLayout) rootView, binding_includeBar,
          iv1, ivPermissionhint, ivSetdeskhint, ivrightrow, rl1, rlCreate, rlNull, rlPemission,
          rlSelectdesk, rvPemissionlist, tv1, tv2, tv3, tvDesktopName);
    }
    // The reported name comes from whichever id was assigned last, for example iv1 when
    // include_bar is present but iv1 is not, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
