/*
 * Binds the views of the item_cloud_onlooklist925 layout, whose root is a RelativeLayout,
 * including a CheckBox, two icons, three text views and a divider line. Both inflate overloads
 * inflate the layout and pass it to bind. bind looks up eight descendants by id in a fixed order
 * and throws a NullPointerException naming the first one absent. The container is not looked up:
 * it is the root view itself, so rootLayout and containerLayout refer to the same object. A
 * returned instance therefore has every field non-null and never changed after construction.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCloudOnlooklist925Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * The CheckBox with id cbtn_check.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout checkFrame;

  @NonNull
  public final ImageView picIcon;

  @NonNull
  public final ImageView rightArrowIcon;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView domainNameText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View lineView;

  /**
   * The argument order from bind must match this list. rlContainer and rlContent are both
   * RelativeLayouts, so swapping them would compile but bind the root where the inner content
   * layout is expected.
   */
  private ItemCloudOnlooklist925Binding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbtnCheck, @NonNull FrameLayout flCheck, @NonNull ImageView ivLooPic,
      @NonNull ImageView ivrightrow, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvDomainName, @NonNull TextView tvState,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootLayout = rootView;
    this.checkBox = cbtnCheck;
    this.checkFrame = flCheck;
    this.picIcon = ivLooPic;
    this.rightArrowIcon = ivrightrow;
    this.containerLayout = rlContainer;
    this.contentLayout = rlContent;
    this.domainNameText = tvDomainName;
    this.stateText = tvState;
    this.titleText = tvTitle;
    this.lineView = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudOnlooklist925Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudOnlooklist925Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_onlooklist925, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudOnlooklist925Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cbtn_check;
      CheckBox cbtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbtnCheck == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_looPic;
      ImageView ivLooPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLooPic == null) {
        break missingId;
      }

      id = R.id.ivrightrow;
      ImageView ivrightrow = ViewBindings.findChildViewById(rootView, id);
      if (ivrightrow == null) {
        break missingId;
      }

      // id is set to rl_content before the container assignment, so if rl_content is absent, the
      // message names rl_content.
      id = R.id.rl_content;
      // The container is the root itself rather than a looked-up child, so this step cannot fail a
      // lookup. It throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      // The lookup searches rootView's descendants, so rlContent is a view distinct from the root
      // used as the container.
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_domainName;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object already held in rlContainer. Both
      // getRoot and containerLayout therefore return that single view.
      return new ItemCloudOnlooklist925Binding((RelativeLayout) rootView, cbtnCheck, flCheck,
          ivLooPic, ivrightrow, rlContainer, rlContent, tvDomainName, tvState, tvTitle, viewLine);
    }
    // Reached only through a break. id names the first view whose lookup returned null, in the
    // order checkbox, frame, picture, arrow, content, domain name, state, title and line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
