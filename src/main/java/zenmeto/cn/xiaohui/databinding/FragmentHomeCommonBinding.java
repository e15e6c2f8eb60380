/*
 * Binds the fragment_home_common layout to typed fields for its header, toolbar, error bar,
 * quick-action views and list. Callers inflate through either overload or pass an existing tree to
 * bind. bind resolves thirteen child IDs in order, stops at the first missing one and reports it
 * by name. The LinearLayout root is exposed both by getRoot and as homeFragment, so the two always
 * refer to the same view, and a root of any other type makes bind throw.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentHomeCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout errorMsgBar;

  @NonNull
  public final TextView errorMsgBarTxt;

  /**
   * Same object as rootView, because bind fills it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout homeFragment;

  @NonNull
  public final ImageView homeQuickLeft;

  @NonNull
  public final ImageView homeQuickRight;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout liHomeQuickLeft;

  @NonNull
  public final LinearLayout liHomeQuickRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppOrCompanyName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Only bind calls this, after every lookup has succeeded, so all fourteen view fields are
   * non-null for the binding's lifetime.
   */
  private FragmentHomeCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull LinearLayout errorMsgBar,
      @NonNull TextView errorMsgBarTxt, @NonNull LinearLayout homeFragment,
      @NonNull ImageView homeQuickLeft, @NonNull ImageView homeQuickRight,
      @NonNull RecyclerView infoList, @NonNull ImageView ivHeader,
      @NonNull LinearLayout liHomeQuickLeft, @NonNull LinearLayout liHomeQuickRight,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppOrCompanyName, @NonNull TextView tvNickname,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.errorMsgBar = errorMsgBar;
    this.errorMsgBarTxt = errorMsgBarTxt;
    this.homeFragment = homeFragment;
    this.homeQuickLeft = homeQuickLeft;
    this.homeQuickRight = homeQuickRight;
    this.infoList = infoList;
    this.ivHeader = ivHeader;
    this.liHomeQuickLeft = liHomeQuickLeft;
    this.liHomeQuickRight = liHomeQuickRight;
    this.toolbar = toolbar;
    this.tvAppOrCompanyName = tvAppOrCompanyName;
    this.tvNickname = tvNickname;
    this.userAvatar = userAvatar;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so layout_ attributes on the layout's root element
    // are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only provides layout parameters here. The addView below attaches the view and runs only
    // when attachToRoot is true, which then needs a non-null root.
    View view = inflater.inflate(R.layout.fragment_home_common, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentHomeCommonBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported.
    int id;
    // Every break leaves id at the view whose lookup just failed. For example, if toolbar is
    // absent, the nine lookups before it succeed and the message names toolbar.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.error_msg_bar;
      LinearLayout errorMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBar == null) {
        break missingId;
      }

      id = R.id.error_msg_bar_txt;
      TextView errorMsgBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBarTxt == null) {
        break missingId;
      }

      // The cast happens partway through the lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, after the header and both error-bar lookups but before the rest
      // are tried.
      LinearLayout homeFragment = (LinearLayout) rootView;

      id = R.id.home_quick_left;
      ImageView homeQuickLeft = ViewBindings.findChildViewById(rootView, id);
      if (homeQuickLeft == null) {
        break missingId;
      }

      id = R.id.home_quick_right;
      ImageView homeQuickRight = ViewBindings.findChildViewById(rootView, id);
      if (homeQuickRight == null) {
        break missingId;
      }

      id = R.id.info_list;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.li_home_quick_left;
      LinearLayout liHomeQuickLeft = ViewBindings.findChildViewById(rootView, id);
      if (liHomeQuickLeft == null) {
        break missingId;
      }

      id = R.id.li_home_quick_right;
      LinearLayout liHomeQuickRight = ViewBindings.findChildViewById(rootView, id);
      if (liHomeQuickRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_appOrCompanyName;
      TextView tvAppOrCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOrCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as homeFragment, which is why getRoot and
      // homeFragment return the same view.
      return new FragmentHomeCommonBinding((LinearLayout) rootView, clHeader, errorMsgBar,
          errorMsgBarTxt, homeFragment, homeQuickLeft, homeQuickRight, infoList, ivHeader,
          liHomeQuickLeft, liHomeQuickRight, toolbar, tvAppOrCompanyName, tvNickname, userAvatar);
    }
    // getResourceName turns the numeric ID into a name such as package:id/toolbar so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
