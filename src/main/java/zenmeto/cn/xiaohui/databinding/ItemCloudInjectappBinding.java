/*
 * Binds the app icon, arrow icon and two text views of the item_cloud_injectapp layout, whose root
 * is a CardView. Both inflate overloads inflate the layout and pass the result to bind. bind looks
 * up each view by id in order, keeping the current id so that a NullPointerException can name the
 * first one that is missing. The instance is built only once all four views exist, and its fields
 * never change afterwards.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCloudInjectappBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView rightArrowIcon;

  @NonNull
  public final TextView bindNameText;

  @NonNull
  public final TextView titleText;

  /**
   * Positional parameters mirror the order of the lookups in bind. The two ImageView and two
   * TextView parameters can be swapped without a compile error.
   */
  private ItemCloudInjectappBinding(@NonNull CardView rootView, @NonNull ImageView ivApp,
      @NonNull ImageView ivrightrow, @NonNull TextView tvBindName, @NonNull TextView tvTitle) {
    this.rootCard = rootView;
    this.appIcon = ivApp;
    this.rightArrowIcon = ivrightrow;
    this.bindNameText = tvBindName;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemCloudInjectappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudInjectappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_injectapp, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudInjectappBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_app;
      ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      // The id ivrightrow is looked up as an ImageView and stored in rightArrowIcon.
      id = R.id.ivrightrow;
      ImageView ivrightrow = ViewBindings.findChildViewById(rootView, id);
      if (ivrightrow == null) {
        break missingId;
      }

      id = R.id.tv_bind_name;
      TextView tvBindName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView. It is reached only when every
      // lookup returned a view.
      return new ItemCloudInjectappBinding((CardView) rootView, ivApp, ivrightrow, tvBindName,
          tvTitle);
    }
    // id holds the first id that came back null. For example, a missing tv_bind_name makes the
    // message end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
