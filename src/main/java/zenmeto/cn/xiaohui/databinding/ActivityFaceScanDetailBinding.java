/*
 * Binds the activity_face_scan_detail layout, whose root is a LinearLayout, to nine typed fields.
 * inflate builds the view tree and passes its root to bind. bind looks up avatar, the two check
 * text views, the delete button, nickname, title, toolbar, back container and xiaohuiId in that
 * order. The first lookup that returns null ends binding with a NullPointerException. Otherwise
 * every found view goes into a new immutable instance, whose root is reached through getRoot.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.customimageview.RoundedImageView;

public final class ActivityFaceScanDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's RoundedImageView; if the layout declares another view type under this id,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView checkNum;

  @NonNull
  public final TextView checkTime;

  @NonNull
  public final Button faceScanDelete;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView xiaohuiId;

  /**
   * Private, so an instance can only come from bind after every view was found.
   */
  private ActivityFaceScanDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView checkNum, @NonNull TextView checkTime,
      @NonNull Button faceScanDelete, @NonNull TextView nickname, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView xiaohuiId) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkNum = checkNum;
    this.checkTime = checkTime;
    this.faceScanDelete = faceScanDelete;
    this.nickname = nickname;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.xiaohuiId = xiaohuiId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceScanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceScanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root that bind
    // expects. parent is still passed so the root's layout params match it.
    View root = inflater.inflate(R.layout.activity_face_scan_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceScanDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found;
    // with avatar missing it is R.id.avatar.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check_num;
      TextView checkNum = ViewBindings.findChildViewById(rootView, R.id.check_num);
      if (checkNum == null) {
        break missingId;
      }

      id = R.id.check_time;
      TextView checkTime = ViewBindings.findChildViewById(rootView, R.id.check_time);
      if (checkTime == null) {
        break missingId;
      }

      id = R.id.face_scan_delete;
      Button faceScanDelete = ViewBindings.findChildViewById(rootView, R.id.face_scan_delete);
      if (faceScanDelete == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, R.id.toolbar_back);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.xiaohui_id;
      TextView xiaohuiId = ViewBindings.findChildViewById(rootView, R.id.xiaohui_id);
      if (xiaohuiId == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element is one, and the argument order
      // must match the constructor.
      return new ActivityFaceScanDetailBinding((LinearLayout) rootView, avatar, checkNum, checkTime,
          faceScanDelete, nickname, titleTxt, toolbar, toolbarBack, xiaohuiId);
    }
    // The message carries the resource name, e.g. "zenmeto.cn.xiaohui:id/toolbar" when toolbar is
    // the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
