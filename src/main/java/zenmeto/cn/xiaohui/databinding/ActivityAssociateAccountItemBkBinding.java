/*
 * Gives typed access to the fourteen child views of the
 * R.layout.activity_associate_account_item_bk layout and to its root LinearLayout. You can call
 * inflate to build the layout and hand its root to bind, or you can call bind on a view that
 * already holds this layout. bind looks up each id in a fixed order. It then either returns a
 * binding whose references are all non-null, or it throws for the first id it could not find.
 * Every field is final and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAssociateAccountItemBkBinding implements ViewBinding {
  /**
   * This is the same object bind received. It is kept with its concrete type so getRoot can return
   * a LinearLayout and callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final RelativeLayout newMsg;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout noMsg;

  @NonNull
  public final View span;

  /**
   * This is a separate view from switchUser0 below. It is a RelativeLayout found under
   * R.id.switch_user, while switchUser0 is a LinearLayout found under R.id.switch_user_0.
   */
  @NonNull
  public final RelativeLayout switchUser;

  @NonNull
  public final LinearLayout switchUser0;

  @NonNull
  public final TextView tvCurrTag;

  @NonNull
  public final TextView unreadCount;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final LinearLayout userItem;

  @NonNull
  public final TextView xiaohuiId;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes each
   * reference only after checking that it is not null.
   */
  private ActivityAssociateAccountItemBkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView ivArrow, @NonNull TextView msgTime,
      @NonNull RelativeLayout newMsg, @NonNull TextView nickname, @NonNull LinearLayout noMsg,
      @NonNull View span, @NonNull RelativeLayout switchUser, @NonNull LinearLayout switchUser0,
      @NonNull TextView tvCurrTag, @NonNull TextView unreadCount, @NonNull LinearLayout userInfo,
      @NonNull LinearLayout userItem, @NonNull TextView xiaohuiId) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivArrow = ivArrow;
    this.msgTime = msgTime;
    this.newMsg = newMsg;
    this.nickname = nickname;
    this.noMsg = noMsg;
    this.span = span;
    this.switchUser = switchUser;
    this.switchUser0 = switchUser0;
    this.tvCurrTag = tvCurrTag;
    this.unreadCount = unreadCount;
    this.userInfo = userInfo;
    this.userItem = userItem;
    this.xiaohuiId = xiaohuiId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The row is inflated with no parent, so it gets no
   * layout params from a container and is left detached.
   */
  @NonNull
  public static ActivityAssociateAccountItemBkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static ActivityAssociateAccountItemBkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand lets parent still supply layout params,
    // while the call returns the layout's own root. bind needs that root, and inflate would return
    // parent instead if it attached the view itself.
    View root = inflater.inflate(R.layout.activity_associate_account_item_bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssociateAccountItemBkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if avatar is found but R.id.iv_arrow is not, id is left as R.id.iv_arrow, the block
    // is exited at that check, and none of the later lookups run.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.new_msg;
      RelativeLayout newMsg = ViewBindings.findChildViewById(rootView, id);
      if (newMsg == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.no_msg;
      LinearLayout noMsg = ViewBindings.findChildViewById(rootView, id);
      if (noMsg == null) {
        break missingId;
      }

      id = R.id.span;
      View span = ViewBindings.findChildViewById(rootView, id);
      if (span == null) {
        break missingId;
      }

      id = R.id.switch_user;
      RelativeLayout switchUser = ViewBindings.findChildViewById(rootView, id);
      if (switchUser == null) {
        break missingId;
      }

      id = R.id.switch_user_0;
      LinearLayout switchUser0 = ViewBindings.findChildViewById(rootView, id);
      if (switchUser0 == null) {
        break missingId;
      }

      id = R.id.tv_curr_tag;
      TextView tvCurrTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTag == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_item;
      LinearLayout userItem = ViewBindings.findChildViewById(rootView, id);
      if (userItem == null) {
        break missingId;
      }

      id = R.id.xiaohui_id;
      TextView xiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (xiaohuiId == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeed. The cast throws
      // ClassCastException if the given view is not a LinearLayout.
      return new ActivityAssociateAccountItemBkBinding((LinearLayout) rootView, avatar, ivArrow,
          msgTime, newMsg, nickname, noMsg, span, switchUser, switchUser0, tvCurrTag, unreadCount,
          userInfo, userItem, xiaohuiId);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the absent view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
