/*
 * Binds the views of the fragment_user layout to typed final fields so callers can reach them
 * without their own lookups. Either inflate overload inflates the layout and passes its root to
 * bind. bind can also be called directly on a view that is already inflated. It looks up each
 * required child by id in a fixed order, casts the root to LinearLayout and hands everything to
 * the private constructor. A lookup that finds nothing ends binding with a NullPointerException
 * naming that id, so a returned binding has every field set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.customimageview.RoundedImageView;
import zenmeto.cn.xiaohui.user.SettingItemView;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind fills it by casting the view it was
   * given, so it is the same object as userFragment.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView about;

  @NonNull
  public final ConstraintLayout clUserProfile;

  @NonNull
  public final SettingItemView clear;

  @NonNull
  public final SettingItemView email;

  @NonNull
  public final SettingItemView feedbackItem;

  @NonNull
  public final SettingItemView friends;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivQrcodeArrow;

  @NonNull
  public final FrameLayout ivQrcodeArrowWrapper;

  @NonNull
  public final View lineSivDomainQrcode;

  @NonNull
  public final View lineSpace;

  @NonNull
  public final View lineSystemMessage;

  @NonNull
  public final Button logout;

  @NonNull
  public final SettingItemView networkStatus;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameWrapper;

  @NonNull
  public final SettingItemView personalCard;

  @NonNull
  public final SettingItemView scanToLogin;

  @NonNull
  public final SettingItemView settingSet;

  @NonNull
  public final SettingItemView sivDomainQrcode;

  @NonNull
  public final SettingItemView sivHelp;

  @NonNull
  public final SettingItemView space;

  @NonNull
  public final SettingItemView statistics;

  @NonNull
  public final SettingItemView systemMessage;

  @NonNull
  public final Button testRoute;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDepartname;

  @NonNull
  public final TextView tvPersonalCardTitle;

  @NonNull
  public final RoundedImageView userAvatar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout userFragment;

  @NonNull
  public final View walletLine;

  @NonNull
  public final SettingItemView xhWallet;

  /**
   * Private, so bind is the only way to build an instance. It stores each reference as given and
   * checks nothing, relying on bind having already ruled out null for every argument.
   */
  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull SettingItemView about,
      @NonNull ConstraintLayout clUserProfile, @NonNull SettingItemView clear,
      @NonNull SettingItemView email, @NonNull SettingItemView feedbackItem,
      @NonNull SettingItemView friends, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivQrcodeArrow, @NonNull FrameLayout ivQrcodeArrowWrapper,
      @NonNull View lineSivDomainQrcode, @NonNull View lineSpace, @NonNull View lineSystemMessage,
      @NonNull Button logout, @NonNull SettingItemView networkStatus, @NonNull TextView nickname,
      @NonNull LinearLayout nicknameWrapper, @NonNull SettingItemView personalCard,
      @NonNull SettingItemView scanToLogin, @NonNull SettingItemView settingSet,
      @NonNull SettingItemView sivDomainQrcode, @NonNull SettingItemView sivHelp,
      @NonNull SettingItemView space, @NonNull SettingItemView statistics,
      @NonNull SettingItemView systemMessage, @NonNull Button testRoute, @NonNull Toolbar toolbar,
      @NonNull TextView tvDepartname, @NonNull TextView tvPersonalCardTitle,
      @NonNull RoundedImageView userAvatar, @NonNull LinearLayout userFragment,
      @NonNull View walletLine, @NonNull SettingItemView xhWallet) {
    this.rootView = rootView;
    this.about = about;
    this.clUserProfile = clUserProfile;
    this.clear = clear;
    this.email = email;
    this.feedbackItem = feedbackItem;
    this.friends = friends;
    this.ivQrcode = ivQrcode;
    this.ivQrcodeArrow = ivQrcodeArrow;
    this.ivQrcodeArrowWrapper = ivQrcodeArrowWrapper;
    this.lineSivDomainQrcode = lineSivDomainQrcode;
    this.lineSpace = lineSpace;
    this.lineSystemMessage = lineSystemMessage;
    this.logout = logout;
    this.networkStatus = networkStatus;
    this.nickname = nickname;
    this.nicknameWrapper = nicknameWrapper;
    this.personalCard = personalCard;
    this.scanToLogin = scanToLogin;
    this.settingSet = settingSet;
    this.sivDomainQrcode = sivDomainQrcode;
    this.sivHelp = sivHelp;
    this.space = space;
    this.statistics = statistics;
    this.systemMessage = systemMessage;
    this.testRoute = testRoute;
    this.toolbar = toolbar;
    this.tvDepartname = tvDepartname;
    this.tvPersonalCardTitle = tvPersonalCardTitle;
    this.userAvatar = userAvatar;
    this.userFragment = userFragment;
    this.walletLine = walletLine;
    this.xhWallet = xhWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received rather than inflating again, so every call on
    // one binding gives the same view.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, so the call returns the layout's own
    // root rather than parent. parent then only supplies layout params, and attaching happens just
    // below instead.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so if an id is missing the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at a break it holds exactly the id that failed.
      // For example, if about and cl_user_profile are found but clear is not, id is left at
      // R.id.clear and the error names clear even if later views are missing too.
      id = R.id.about;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches, which is what each check below tests.
      SettingItemView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.cl_user_profile;
      ConstraintLayout clUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (clUserProfile == null) {
        break missingId;
      }

      id = R.id.clear;
      SettingItemView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.email;
      SettingItemView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.feedbackItem;
      SettingItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.friends;
      SettingItemView friends = ViewBindings.findChildViewById(rootView, id);
      if (friends == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode_arrow;
      ImageView ivQrcodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcodeArrow == null) {
        break missingId;
      }

      id = R.id.iv_qrcode_arrow_wrapper;
      FrameLayout ivQrcodeArrowWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcodeArrowWrapper == null) {
        break missingId;
      }

      id = R.id.line_siv_domain_qrcode;
      View lineSivDomainQrcode = ViewBindings.findChildViewById(rootView, id);
      if (lineSivDomainQrcode == null) {
        break missingId;
      }

      id = R.id.line_space;
      View lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.line_system_message;
      View lineSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (lineSystemMessage == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.network_status;
      SettingItemView networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname_wrapper;
      LinearLayout nicknameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nicknameWrapper == null) {
        break missingId;
      }

      id = R.id.personal_card;
      SettingItemView personalCard = ViewBindings.findChildViewById(rootView, id);
      if (personalCard == null) {
        break missingId;
      }

      id = R.id.scan_to_login;
      SettingItemView scanToLogin = ViewBindings.findChildViewById(rootView, id);
      if (scanToLogin == null) {
        break missingId;
      }

      id = R.id.setting_set;
      SettingItemView settingSet = ViewBindings.findChildViewById(rootView, id);
      if (settingSet == null) {
        break missingId;
      }

      id = R.id.siv_domain_qrcode;
      SettingItemView sivDomainQrcode = ViewBindings.findChildViewById(rootView, id);
      if (sivDomainQrcode == null) {
        break missingId;
      }

      id = R.id.siv_help;
      SettingItemView sivHelp = ViewBindings.findChildViewById(rootView, id);
      if (sivHelp == null) {
        break missingId;
      }

      id = R.id.space;
      SettingItemView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statistics;
      SettingItemView statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.system_message;
      SettingItemView systemMessage = ViewBindings.findChildViewById(rootView, id);
      if (systemMessage == null) {
        break missingId;
      }

      id = R.id.testRoute;
      Button testRoute = ViewBindings.findChildViewById(rootView, id);
      if (testRoute == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_departname;
      TextView tvDepartname = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartname == null) {
        break missingId;
      }

      id = R.id.tv_personal_card_title;
      TextView tvPersonalCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalCardTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // userFragment is taken from the root itself instead of by a lookup, and this cast throws
      // ClassCastException when the root is not a LinearLayout.
      LinearLayout userFragment = (LinearLayout) rootView;

      id = R.id.wallet_line;
      View walletLine = ViewBindings.findChildViewById(rootView, id);
      if (walletLine == null) {
        break missingId;
      }

      // This is the last of the 31 lookups; reaching the return below means all of them found a
      // view.
      id = R.id.xh_wallet;
      SettingItemView xhWallet = ViewBindings.findChildViewById(rootView, id);
      if (xhWallet == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as userFragment. Arguments
      // must follow the constructor's parameter order, and several share a type, so a swapped pair
      // would still compile but bind the wrong view.
      return new FragmentUserBinding((LinearLayout) rootView, about, clUserProfile, clear, email,
          feedbackItem, friends, ivQrcode, ivQrcodeArrow, ivQrcodeArrowWrapper, lineSivDomainQrcode,
          lineSpace, lineSystemMessage, logout, networkStatus, nickname, nicknameWrapper,
          personalCard, scanToLogin, settingSet, sivDomainQrcode, sivHelp, space, statistics,
          systemMessage, testRoute, toolbar, tvDepartname, tvPersonalCardTitle, userAvatar,
          userFragment, walletLine, xhWallet);
    }
    // Reached only through a break, so id still names the failed lookup. getResourceName turns it
    // into a full resource name of the form package:type/entry, such as one ending in id/clear.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it. It fires whenever
    // the layout and the ids expected here disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
