package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout {@code R.layout.item_pop_chatlet_btnlist}.
 */
public final class ItemPopChatletBtnlistBinding implements ViewBinding {
  /**
   * The layout's root is itself the TextView, so rootView and btnValue always refer to the same
   * object.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnValue;

  private ItemPopChatletBtnlistBinding(@NonNull TextView rootView, @NonNull TextView tvBtnValue) {
    this.rootView = rootView;
    this.btnValue = tvBtnValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ItemPopChatletBtnlistBinding} from the given {@link
   * LayoutInflater}.
   * @param inflater The layout inflater used to inflate the layout.
   * @return a new instance of the {@link ItemPopChatletBtnlistBinding} class for the inflated view hierarchy.
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ItemPopChatletBtnlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ItemPopChatletBtnlistBinding} from the given {@link
   * LayoutInflater}.
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent The view group used for the layout params of the inflated hierarchy. If
   * {@code attachToParent} is true, the inflated view is also added to it.
   * @param attachToParent Whether the inflated hierarchy should be added to the {@code parent}.
   * @return a new instance of the {@link ItemPopChatletBtnlistBinding} class for the inflated view hierarchy.
   */
  @NonNull
  public static ItemPopChatletBtnlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_pop_chatlet_btnlist, parent, false);
    // The inflater is always told not to attach; parent may be null only when attachToParent is
    // false, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPopChatletBtnlistBinding.bind(root);
  }

  /**
   * Creates a new instance of {@link ItemPopChatletBtnlistBinding} for the provided {@code rootView}.
   * @param rootView The root view of the inflated hierarchy.
   * @return a new instance of the {@link ItemPopChatletBtnlistBinding} class for the given view.
   */
  @NonNull
  public static ItemPopChatletBtnlistBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException labelled "rootView"; a root of any type other than
    // TextView then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup is made, so bind cannot report a missing view; the root is the only view.
    TextView tvBtnValue = (TextView) rootView;

    return new ItemPopChatletBtnlistBinding((TextView) rootView, tvBtnValue);
  }
}
