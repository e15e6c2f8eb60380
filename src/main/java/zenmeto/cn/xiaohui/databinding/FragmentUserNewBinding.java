/*
 * Holds typed references to the views of the fragment_user_new layout, whose root is a ScrollView.
 * The inflate overloads inflate that layout and pass the root to bind. bind looks up 25 child
 * views by id in a fixed order and gives them, together with the root cast to ScrollView, to the
 * private constructor. The first lookup that finds nothing ends binding with a
 * NullPointerException naming its id, so every field of a returned binding is set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.SettingItemView;
import zenmeto.cn.xiaohui.user.SettingItemViewHorizontal;

public final class FragmentUserNewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, given to bind and returned by getRoot. Unlike every other field,
   * it is not looked up by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingItemView aboutItem;

  @NonNull
  public final SettingItemView associateAccountItem;

  @NonNull
  public final View associateAccountline;

  @NonNull
  public final LinearLayout clEntrances;

  @NonNull
  public final ConstraintLayout clUserProfile;

  @NonNull
  public final SettingItemView clearItem;

  /**
   * Typed as SettingItemViewHorizontal, as are friendsItem and statisticsItem, while the other
   * items are SettingItemView. The declared types must match the classes actually used in the
   * layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SettingItemViewHorizontal emailItem;

  @NonNull
  public final SettingItemView feedbackItem;

  @NonNull
  public final LinearLayoutCompat flUserProfileBg;

  @NonNull
  public final SettingItemViewHorizontal friendsItem;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivUserProfileBg;

  /**
   * Found by an id lookup below the root, so it is a descendant and never the root ScrollView
   * itself.
   */
  @NonNull
  public final LinearLayout llUserFragment;

  @NonNull
  public final SettingItemView networkStatusItem;

  @NonNull
  public final SettingItemView settingItem;

  @NonNull
  public final SettingItemView sivHelpItem;

  @NonNull
  public final SettingItemViewHorizontal statisticsItem;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final SettingItemView xhWalletItem;

  /**
   * Private and assignment-only. bind is its one caller and has already ruled out null for every
   * argument.
   */
  private FragmentUserNewBinding(@NonNull ScrollView rootView, @NonNull SettingItemView aboutItem,
      @NonNull SettingItemView associateAccountItem, @NonNull View associateAccountline,
      @NonNull LinearLayout clEntrances, @NonNull ConstraintLayout clUserProfile,
      @NonNull SettingItemView clearItem, @NonNull SettingItemViewHorizontal emailItem,
      @NonNull SettingItemView feedbackItem, @NonNull LinearLayoutCompat flUserProfileBg,
      @NonNull SettingItemViewHorizontal friendsItem, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEdit, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivUserProfileBg, @NonNull LinearLayout llUserFragment,
      @NonNull SettingItemView networkStatusItem, @NonNull SettingItemView settingItem,
      @NonNull SettingItemView sivHelpItem, @NonNull SettingItemViewHorizontal statisticsItem,
      @NonNull TextView tvDepartment, @NonNull TextView tvIntroduction, @NonNull TextView tvName,
      @NonNull LinearLayout walletLayout, @NonNull SettingItemView xhWalletItem) {
    this.rootView = rootView;
    this.aboutItem = aboutItem;
    this.associateAccountItem = associateAccountItem;
    this.associateAccountline = associateAccountline;
    this.clEntrances = clEntrances;
    this.clUserProfile = clUserProfile;
    this.clearItem = clearItem;
    this.emailItem = emailItem;
    this.feedbackItem = feedbackItem;
    this.flUserProfileBg = flUserProfileBg;
    this.friendsItem = friendsItem;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.ivQrCode = ivQrCode;
    this.ivUserProfileBg = ivUserProfileBg;
    this.llUserFragment = llUserFragment;
    this.networkStatusItem = networkStatusItem;
    this.settingItem = settingItem;
    this.sivHelpItem = sivHelpItem;
    this.statisticsItem = statisticsItem;
    this.tvDepartment = tvDepartment;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
    this.walletLayout = walletLayout;
    this.xhWalletItem = xhWalletItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView held since bind, the same object on every call.
    return rootView;
  }

  @NonNull
  public static FragmentUserNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is returned detached and its root layout attributes have no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not parent. parent only
    // contributes layout params, and any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_user_new, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup. For example, if aboutItem is found and
      // associateAccountItem is not, the break leaves id equal to R.id.associateAccountItem, and
      // the error names that one.
      id = R.id.aboutItem;
      // findChildViewById searches only below rootView and returns null when no descendant has the
      // id.
      SettingItemView aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }

      id = R.id.associateAccountItem;
      SettingItemView associateAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (associateAccountItem == null) {
        break missingId;
      }

      id = R.id.associateAccountline;
      View associateAccountline = ViewBindings.findChildViewById(rootView, id);
      if (associateAccountline == null) {
        break missingId;
      }

      id = R.id.clEntrances;
      LinearLayout clEntrances = ViewBindings.findChildViewById(rootView, id);
      if (clEntrances == null) {
        break missingId;
      }

      id = R.id.clUserProfile;
      ConstraintLayout clUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (clUserProfile == null) {
        break missingId;
      }

      id = R.id.clearItem;
      SettingItemView clearItem = ViewBindings.findChildViewById(rootView, id);
      if (clearItem == null) {
        break missingId;
      }

      id = R.id.emailItem;
      SettingItemViewHorizontal emailItem = ViewBindings.findChildViewById(rootView, id);
      if (emailItem == null) {
        break missingId;
      }

      id = R.id.feedbackItem;
      SettingItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.flUserProfileBg;
      LinearLayoutCompat flUserProfileBg = ViewBindings.findChildViewById(rootView, id);
      if (flUserProfileBg == null) {
        break missingId;
      }

      id = R.id.friendsItem;
      SettingItemViewHorizontal friendsItem = ViewBindings.findChildViewById(rootView, id);
      if (friendsItem == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivUserProfileBg;
      ImageView ivUserProfileBg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfileBg == null) {
        break missingId;
      }

      id = R.id.llUserFragment;
      LinearLayout llUserFragment = ViewBindings.findChildViewById(rootView, id);
      if (llUserFragment == null) {
        break missingId;
      }

      id = R.id.networkStatusItem;
      SettingItemView networkStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusItem == null) {
        break missingId;
      }

      id = R.id.settingItem;
      SettingItemView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.sivHelpItem;
      SettingItemView sivHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (sivHelpItem == null) {
        break missingId;
      }

      id = R.id.statisticsItem;
      SettingItemViewHorizontal statisticsItem = ViewBindings.findChildViewById(rootView, id);
      if (statisticsItem == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The resource id here is wallet_layout, unlike the camelCase ids around it. Lookups and any
      // error message therefore use wallet_layout, while the field is walletLayout.
      id = R.id.wallet_layout;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.xhWalletItem;
      SettingItemView xhWalletItem = ViewBindings.findChildViewById(rootView, id);
      if (xhWalletItem == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, so a
      // swapped pair would still compile but bind the wrong view.
      return new FragmentUserNewBinding((ScrollView) rootView, aboutItem, associateAccountItem,
          associateAccountline, clEntrances, clUserProfile, clearItem, emailItem, feedbackItem,
          flUserProfileBg, friendsItem, ivArrow, ivAvatar, ivEdit, ivQrCode, ivUserProfileBg,
          llUserFragment, networkStatusItem, settingItem, sivHelpItem, statisticsItem, tvDepartment,
          tvIntroduction, tvName, walletLayout, xhWalletItem);
    }
    // Only reached after a break, so id still names the view that failed. getResourceName gives
    // its full name, such as one ending in id/aboutItem, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
