/*
 * Wraps the chat-group selection layout, whose root is a RelativeLayout, so callers reach its
 * search box, clear and search icons, select-all checkbox and row, empty-state container and list
 * through typed fields instead of repeated id lookups. Either inflate overload builds the view
 * tree and hands it to bind, which looks up every child by id and returns a binding only when all
 * eight are found. The binding keeps no state beyond these view references, fixed once at
 * construction.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityOriginSelectChatGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final EditText etSearchchatgroup;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout liSelectAll;

  @NonNull
  public final LinearLayout noGroups;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RecyclerView rvChatgroupList;

  /**
   * Private, so an instance can only come out of bind, which has already checked that every
   * argument is non-null.
   */
  private ActivityOriginSelectChatGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAllSelect, @NonNull EditText etSearchchatgroup, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull LinearLayout liSelectAll,
      @NonNull LinearLayout noGroups, @NonNull RelativeLayout rl1,
      @NonNull RecyclerView rvChatgroupList) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.etSearchchatgroup = etSearchchatgroup;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.liSelectAll = liSelectAll;
    this.noGroups = noGroups;
    this.rl1 = rl1;
    this.rvChatgroupList = rvChatgroupList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOriginSelectChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOriginSelectChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, and attaching happens separately below; when attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_origin_select_chat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOriginSelectChatGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, so if both iv_clear and rl1 are
    // absent, id ends as R.id.iv_clear and only that view is named.
    missingId: {
      id = R.id.cb_allSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.et_searchchatgroup;
      EditText etSearchchatgroup = ViewBindings.findChildViewById(rootView, id);
      if (etSearchchatgroup == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.li_select_all;
      LinearLayout liSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (liSelectAll == null) {
        break missingId;
      }

      id = R.id.no_groups;
      LinearLayout noGroups = ViewBindings.findChildViewById(rootView, id);
      if (noGroups == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rv_chatgroupList;
      RecyclerView rvChatgroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvChatgroupList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityOriginSelectChatGroupBinding((RelativeLayout) rootView, cbAllSelect,
          etSearchchatgroup, ivClear, ivSearch, liSelectAll, noGroups, rl1, rvChatgroupList);
    }
    // Reached only through a break, so id still holds the lookup that failed, and getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
