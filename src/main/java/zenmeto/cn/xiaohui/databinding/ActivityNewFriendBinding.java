/*
 * Binds the activity_new_friend layout, which holds a toolbar area and a RecyclerView list, to
 * typed fields. inflate builds the tree and passes it to bind. bind resolves nine child views in
 * order and either builds the binding or throws on the first one it cannot find. The private
 * constructor only stores the views that bind has checked.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNewFriendBinding implements ViewBinding {
  /**
   * The root of this layout must be a LinearLayout, because bind casts to that type before calling
   * the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llIvAction;

  @NonNull
  public final RecyclerView newFriendList;

  @NonNull
  public final TextView noRecentFriend;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private ActivityNewFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSubAction,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llIvAction,
      @NonNull RecyclerView newFriendList, @NonNull TextView noRecentFriend,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer, @NonNull TextView tvSubAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.llIvAction = llIvAction;
    this.newFriendList = newFriendList;
    this.noRecentFriend = noRecentFriend;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root comes back rather than parent. parent
    // still supplies layout params when it is given.
    View root = inflater.inflate(R.layout.activity_new_friend, parent, false);
    // A true flag with a null parent would fail on addView, so callers that attach must pass a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSubAction;
      ImageView ivSubAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llIvAction;
      LinearLayout llIvAction = ViewBindings.findChildViewById(rootView, id);
      if (llIvAction == null) {
        break missingId;
      }

      // The resource ids here are snake_case while the fields are camelCase, so a search by field
      // name will not find new_friend_list or no_recent_friend in the layout.
      id = R.id.new_friend_list;
      RecyclerView newFriendList = ViewBindings.findChildViewById(rootView, id);
      if (newFriendList == null) {
        break missingId;
      }

      id = R.id.no_recent_friend;
      TextView noRecentFriend = ViewBindings.findChildViewById(rootView, id);
      if (noRecentFriend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvSubAction;
      TextView tvSubAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The LinearLayout cast throws
      // ClassCastException if the layout root has some other type.
      return new ActivityNewFriendBinding((LinearLayout) rootView, ivSubAction, llBack, llIvAction,
          newFriendList, noRecentFriend, toolbar, toolbarContainer, tvSubAction, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so the message reports the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
