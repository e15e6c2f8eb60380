/*
 * Wraps one inflated device-list row and exposes its ConstraintLayout root and six child views as
 * final fields, so callers reach the views without repeated lookups. Both inflate overloads funnel
 * into bind. bind resolves every child id in a fixed order and builds the instance only when all
 * are found; otherwise it throws, naming the first missing id. The private constructor means every
 * instance comes from bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemDeviceList;

  @NonNull
  public final LinearLayout llItemDeviceListName;

  @NonNull
  public final TextView tvItemDeviceListDate;

  @NonNull
  public final TextView tvItemDeviceListIp;

  @NonNull
  public final TextView tvItemDeviceListName;

  @NonNull
  public final TextView tvItemDeviceListStatus;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ItemDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemDeviceList,
      @NonNull LinearLayout llItemDeviceListName, @NonNull TextView tvItemDeviceListDate,
      @NonNull TextView tvItemDeviceListIp, @NonNull TextView tvItemDeviceListName,
      @NonNull TextView tvItemDeviceListStatus) {
    this.rootView = rootView;
    this.ivItemDeviceList = ivItemDeviceList;
    this.llItemDeviceListName = llItemDeviceListName;
    this.tvItemDeviceListDate = tvItemDeviceListDate;
    this.tvItemDeviceListIp = tvItemDeviceListIp;
    this.tvItemDeviceListName = tvItemDeviceListName;
    this.tvItemDeviceListStatus = tvItemDeviceListStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout parameters, so
    // the container the row is later added to decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the row's own root for bind
    // rather than the parent. The parent, if given, only supplies layout parameters; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.item_device_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the return to the shared error code,
    // with the current id still in place.
    missingId: {
      id = R.id.iv_item_device_list;
      ImageView ivItemDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDeviceList == null) {
        break missingId;
      }

      id = R.id.ll_item_device_list_name;
      LinearLayout llItemDeviceListName = ViewBindings.findChildViewById(rootView, id);
      if (llItemDeviceListName == null) {
        break missingId;
      }

      id = R.id.tv_item_device_list_date;
      TextView tvItemDeviceListDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceListDate == null) {
        break missingId;
      }

      id = R.id.tv_item_device_list_ip;
      TextView tvItemDeviceListIp = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceListIp == null) {
        break missingId;
      }

      id = R.id.tv_item_device_list_name;
      TextView tvItemDeviceListName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceListName == null) {
        break missingId;
      }

      id = R.id.tv_item_device_list_status;
      TextView tvItemDeviceListStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceListStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type fails with
      // ClassCastException even when every child is present.
      return new ItemDeviceListBinding((ConstraintLayout) rootView, ivItemDeviceList,
          llItemDeviceListName, tvItemDeviceListDate, tvItemDeviceListIp, tvItemDeviceListName,
          tvItemDeviceListStatus);
    }
    // Example: if the image and name row are found but tv_item_device_list_date is not, id still
    // holds that date id and the message names it. The later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
