/*
 * Gives typed access to the custom_msg_view layout: a ConstraintLayout root holding two
 * ViewPagers, a TabLayout and a FrameLayout. inflate builds the tree and passes it to bind. bind
 * finds the four children by ID and builds the binding only if all exist; otherwise it throws,
 * naming the first missing ID. The root is stored twice, as rootView and as customMsgView.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

/**
 * A view Binding class for the custom_msg_view.xml layout file.
 */
public final class CustomMsgViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, made public for direct access.
   */
  @NonNull
  public final ConstraintLayout customMsgView;

  /**
   * bind sets no adapter on either ViewPager and does not link tlTab to a pager; callers must do
   * both.
   */
  @NonNull
  public final ViewPager emojiViewPager;

  @NonNull
  public final FrameLayout flEmojiContainer;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final ViewPager vpCustomview;

  private CustomMsgViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customMsgView, @NonNull ViewPager emojiViewPager,
      @NonNull FrameLayout flEmojiContainer, @NonNull TabLayout tlTab,
      @NonNull ViewPager vpCustomview) {
    this.rootView = rootView;
    this.customMsgView = customMsgView;
    this.emojiViewPager = emojiViewPager;
    this.flEmojiContainer = flEmojiContainer;
    this.tlTab = tlTab;
    this.vpCustomview = vpCustomview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMsgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMsgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. When attachToParent is true, the root is
    // added separately, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_msg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMsgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout customMsgView = (ConstraintLayout) rootView;
      id = R.id.emojiViewPager;
      // id already holds emojiViewPager's ID, so a break here names it in the exception.
      // findChildViewById searches descendants, not the root.
      ViewPager emojiViewPager = ViewBindings.findChildViewById(rootView, id);
      if (emojiViewPager == null) {
        break missingId;
      }

      id = R.id.flEmojiContainer;
      FrameLayout flEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (flEmojiContainer == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.vp_customview;
      ViewPager vpCustomview = ViewBindings.findChildViewById(rootView, id);
      if (vpCustomview == null) {
        break missingId;
      }

      return new CustomMsgViewBinding((ConstraintLayout) rootView, customMsgView, emojiViewPager,
          flEmojiContainer, tlTab, vpCustomview);
    }
    // Reached only after a break. getResourceName turns the last stored ID into its qualified name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
