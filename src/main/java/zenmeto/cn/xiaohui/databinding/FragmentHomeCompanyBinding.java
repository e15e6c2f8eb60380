/*
 * Binds the fragment_home_company layout to typed fields for its header, toolbar, error bar,
 * quick-action views, add-column icon, a SwipeRefreshView, a list and user info. Either inflate
 * overload builds the tree and calls bind. bind resolves fifteen child IDs in order and throws,
 * naming the first one that is absent. The root must be a RelativeLayout, and it is held as
 * rootView and again as homeFragment, so both fields always point to one view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

public final class FragmentHomeCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout errorMsgBar;

  @NonNull
  public final TextView errorMsgBarTxt;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout homeFragment;

  @NonNull
  public final ImageView homeQuickLeft;

  @NonNull
  public final ImageView homeQuickRight;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final ImageView ivAddColumn;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout liHomeQuickLeft;

  @NonNull
  public final LinearLayout liHomeQuickRight;

  @NonNull
  public final SwipeRefreshView refreshview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppOrCompanyName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private and called only from bind once all fifteen lookups succeed, so each of the sixteen
   * view fields is non-null.
   */
  private FragmentHomeCompanyBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull LinearLayout errorMsgBar,
      @NonNull TextView errorMsgBarTxt, @NonNull RelativeLayout homeFragment,
      @NonNull ImageView homeQuickLeft, @NonNull ImageView homeQuickRight,
      @NonNull RecyclerView infoList, @NonNull ImageView ivAddColumn,
      @NonNull ImageView ivHeader, @NonNull LinearLayout liHomeQuickLeft,
      @NonNull LinearLayout liHomeQuickRight, @NonNull SwipeRefreshView refreshview,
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
    this.ivAddColumn = ivAddColumn;
    this.ivHeader = ivHeader;
    this.liHomeQuickLeft = liHomeQuickLeft;
    this.liHomeQuickRight = liHomeQuickRight;
    this.refreshview = refreshview;
    this.toolbar = toolbar;
    this.tvAppOrCompanyName = tvAppOrCompanyName;
    this.tvNickname = tvNickname;
    this.userAvatar = userAvatar;
  }

  /**
   * Covariant override, so callers get the RelativeLayout type directly from getRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root element are not turned
    // into layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with false lets the inflater apply the parent's layout parameters while
    // attaching stays under this method's control. With attachToRoot true, root must be non-null
    // or addView throws.
    View view = inflater.inflate(R.layout.fragment_home_company, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentHomeCompanyBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view just
    // searched. If iv_add_column is missing, the six lookups before it pass and the error names
    // iv_add_column.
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

      // Taken from the root rather than found by ID, so a root that is not a RelativeLayout throws
      // ClassCastException here, after only the header and error-bar lookups have run.
      RelativeLayout homeFragment = (RelativeLayout) rootView;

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

      id = R.id.iv_add_column;
      ImageView ivAddColumn = ViewBindings.findChildViewById(rootView, id);
      if (ivAddColumn == null) {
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

      // The refresh container is checked after both quick-action layouts and before the toolbar,
      // so when several views are missing only the earliest in this order is reported.
      id = R.id.refreshview;
      SwipeRefreshView refreshview = ViewBindings.findChildViewById(rootView, id);
      if (refreshview == null) {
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

      // The same rootView cast as above, now passed both as the binding root and as homeFragment.
      return new FragmentHomeCompanyBinding((RelativeLayout) rootView, clHeader, errorMsgBar,
          errorMsgBarTxt, homeFragment, homeQuickLeft, homeQuickRight, infoList, ivAddColumn,
          ivHeader, liHomeQuickLeft, liHomeQuickRight, refreshview, toolbar, tvAppOrCompanyName,
          tvNickname, userAvatar);
    }
    // Reached only by a break. getResourceName turns the int ID into a name like
    // package:id/refreshview so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
