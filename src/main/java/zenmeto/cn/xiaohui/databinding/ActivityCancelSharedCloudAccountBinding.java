/*
 * Binds the six views of the activity_cancel_shared_cloud_account layout, whose root is a
 * ConstraintLayout, to typed, final fields. inflate inflates the layout without letting the
 * inflater attach it and passes the root to bind. bind checks each required ID in turn and builds
 * the binding only when all are present; otherwise it throws, naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCancelSharedCloudAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final TextView cloudAccountShareCancelHint;

  @NonNull
  public final LinearLayout llNotDataView;

  /**
   * Only the RecyclerView reference is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sharingDesktops;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private ActivityCancelSharedCloudAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckBox cbCheck,
      @NonNull TextView cloudAccountShareCancelHint, @NonNull LinearLayout llNotDataView,
      @NonNull RecyclerView sharingDesktops, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbCheck = cbCheck;
    this.cloudAccountShareCancelHint = cloudAccountShareCancelHint;
    this.llNotDataView = llNotDataView;
    this.sharingDesktops = sharingDesktops;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelSharedCloudAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelSharedCloudAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, because attaching during inflation makes LayoutInflater
    // return the parent, while bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_cancel_shared_cloud_account, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast at construction throws
   * ClassCastException. If btn_confirm is missing, the exception names it and the remaining five
   * IDs are never looked up.
   */
  @NonNull
  public static ActivityCancelSharedCloudAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return so that control
    // reaches the throw with id set to the missing view's ID.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cloud_account_share_cancel_hint;
      TextView cloudAccountShareCancelHint = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountShareCancelHint == null) {
        break missingId;
      }

      id = R.id.ll_not_data_view;
      LinearLayout llNotDataView = ViewBindings.findChildViewById(rootView, id);
      if (llNotDataView == null) {
        break missingId;
      }

      id = R.id.sharing_desktops;
      RecyclerView sharingDesktops = ViewBindings.findChildViewById(rootView, id);
      if (sharingDesktops == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityCancelSharedCloudAccountBinding((ConstraintLayout) rootView, btnConfirm,
          cbCheck, cloudAccountShareCancelHint, llNotDataView, sharingDesktops, vLine);
    }
    // The failed ID is resolved to its name only on this path, so a successful bind does no name
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
