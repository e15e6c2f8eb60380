package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for a layout whose views are merged into a parent.
 */
public final class ActivityNnfFilepickerBinding implements ViewBinding {
  /**
   * The view that was bound; for {@link #inflate} it is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The fragment argument is stored as fragmentContainer.
   */
  private ActivityNnfFilepickerBinding(@NonNull View rootView,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.fragmentContainer = fragment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into the given parent and binds the parent.
   */
  @NonNull
  public static ActivityNnfFilepickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so a null parent fails here with the
    // message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the merged children straight to parent. bind then runs on
    // parent, and no addView is needed.
    inflater.inflate(R.layout.activity_nnf_filepicker, parent);
    return bind(parent);
  }

  /**
   * Binds the provided root view.
   */
  @NonNull
  public static ActivityNnfFilepickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // rootView is kept uncast, because the parent can be any View.
      return new ActivityNnfFilepickerBinding(rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
