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
 * A view binding class for the layout {@code R.layout.item_popup_linear_list}.
 */
public final class ItemPopupLinearListBinding implements ViewBinding {
  /**
   * The layout's root is itself the TextView, so rootView and text always refer to the same
   * object.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemPopupLinearListBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.text = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ItemPopupLinearListBinding} from the given {@link
   * LayoutInflater}.
   * @param inflater The layout inflater used to inflate the layout.
   * @return a new instance of the {@link ItemPopupLinearListBinding} class for the inflated view hierarchy.
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ItemPopupLinearListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ItemPopupLinearListBinding} from the given {@link
   * LayoutInflater}.
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent The view group used for the layout params of the inflated hierarchy. If
   * {@code attachToParent} is true, the inflated view is also added to it.
   * @param attachToParent Whether the inflated hierarchy should be added to the {@code parent}.
   * @return a new instance of the {@link ItemPopupLinearListBinding} class for the inflated view hierarchy.
   */
  @NonNull
  public static ItemPopupLinearListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_popup_linear_list, parent, false);
    // The inflater is always told not to attach; parent may be null only when attachToParent is
    // false, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPopupLinearListBinding.bind(root);
  }

  /**
   * Creates a new instance of {@link ItemPopupLinearListBinding} for the provided {@code rootView}.
   * @param rootView The root view of the inflated hierarchy.
   * @return a new instance of the {@link ItemPopupLinearListBinding} class for the given view.
   */
  @NonNull
  public static ItemPopupLinearListBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException labelled "rootView"; a root of any type other than
    // TextView then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup is made, so bind cannot report a missing view; the root is the only view.
    TextView text = (TextView) rootView;

    return new ItemPopupLinearListBinding((TextView) rootView, text);
  }
}
