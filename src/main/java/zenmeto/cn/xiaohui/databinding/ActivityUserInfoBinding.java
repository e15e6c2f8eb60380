/*
 * Holds typed references to the views of the activity_user_info layout, so callers reach each row,
 * label and the toolbar through final fields instead of repeated id lookups. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up all sixteen child ids
 * in a fixed order under that root and hands them, with the root, to the private constructor. If
 * any lookup fails, no binding is created and bind throws a NullPointerException naming the first
 * id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to LinearLayout before
   * construction, so the layout root must have that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarItem;

  @NonNull
  public final LinearLayout mailItem;

  @NonNull
  public final TextView mailTitle;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout passwordItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvTruename;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userMail;

  @NonNull
  public final LinearLayout userMobile;

  @NonNull
  public final LinearLayout userNickname;

  @NonNull
  public final LinearLayout userTruename;

  @NonNull
  public final LinearLayout userXiaohuiId;

  @NonNull
  public final TextView xiaohuiId;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarItem,
      @NonNull LinearLayout mailItem, @NonNull TextView mailTitle, @NonNull TextView mobile,
      @NonNull TextView nickname, @NonNull LinearLayout passwordItem, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvTruename,
      @NonNull ImageView userAvatar, @NonNull TextView userMail, @NonNull LinearLayout userMobile,
      @NonNull LinearLayout userNickname, @NonNull LinearLayout userTruename,
      @NonNull LinearLayout userXiaohuiId, @NonNull TextView xiaohuiId) {
    this.rootView = rootView;
    this.avatarItem = avatarItem;
    this.mailItem = mailItem;
    this.mailTitle = mailTitle;
    this.mobile = mobile;
    this.nickname = nickname;
    this.passwordItem = passwordItem;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvTruename = tvTruename;
    this.userAvatar = userAvatar;
    this.userMail = userMail;
    this.userMobile = userMobile;
    this.userNickname = userNickname;
    this.userTruename = userTruename;
    this.userXiaohuiId = userXiaohuiId;
    this.xiaohuiId = xiaohuiId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from its XML attributes,
    // but always with attach false. Attaching is done separately below, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well as on the result of inflate; rootView must be a
   * LinearLayout whose subtree contains every id below.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and breaks out of this labeled block on null, so after
    // the block id still holds the failed id. Example: if avatar_item is found but mail_item is
    // not, the break happens with id equal to R.id.mail_item and the later lookups are skipped.
    missingId: {
      id = R.id.avatar_item;
      LinearLayout avatarItem = ViewBindings.findChildViewById(rootView, id);
      if (avatarItem == null) {
        break missingId;
      }

      id = R.id.mail_item;
      LinearLayout mailItem = ViewBindings.findChildViewById(rootView, id);
      if (mailItem == null) {
        break missingId;
      }

      id = R.id.mail_title;
      TextView mailTitle = ViewBindings.findChildViewById(rootView, id);
      if (mailTitle == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.password_item;
      LinearLayout passwordItem = ViewBindings.findChildViewById(rootView, id);
      if (passwordItem == null) {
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

      id = R.id.tv_truename;
      TextView tvTruename = ViewBindings.findChildViewById(rootView, id);
      if (tvTruename == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_mail;
      TextView userMail = ViewBindings.findChildViewById(rootView, id);
      if (userMail == null) {
        break missingId;
      }

      id = R.id.user_mobile;
      LinearLayout userMobile = ViewBindings.findChildViewById(rootView, id);
      if (userMobile == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      LinearLayout userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_truename;
      LinearLayout userTruename = ViewBindings.findChildViewById(rootView, id);
      if (userTruename == null) {
        break missingId;
      }

      id = R.id.user_xiaohui_id;
      LinearLayout userXiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (userXiaohuiId == null) {
        break missingId;
      }

      id = R.id.xiaohui_id;
      TextView xiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (xiaohuiId == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityUserInfoBinding((LinearLayout) rootView, avatarItem, mailItem, mailTitle,
          mobile, nickname, passwordItem, toolbar, toolbarBack, tvTruename, userAvatar, userMail,
          userMobile, userNickname, userTruename, userXiaohuiId, xiaohuiId);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
