/*
 * Declares the typed base for the listitem_chat_im_groups data-binding layout, exposing its
 * ConstraintLayout root, divider, SImageView avatar and two TextViews as final fields. All inflate
 * and bind overloads delegate to ViewDataBinding, which creates the concrete subclass for this
 * layout id. The overloads without a component argument fill in DataBindingUtil's default
 * component and then call the deprecated overloads that take one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public abstract class ListitemChatImGroupsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout groupsListParent;

  @NonNull
  public final View divider;

  @NonNull
  public final SImageView groupAvatar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView timeText;

  /**
   * Called by the generated subclass. The parameter names follow the layout ids, such as
   * clGroupsListParent and tvTime, while the fields use other names, so the mapping is made only
   * here.
   */
  protected ListitemChatImGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGroupsListParent, View divider, SImageView sivGroupAvatar,
      TextView tvGroupName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupsListParent = clGroupsListParent;
    this.divider = divider;
    this.groupAvatar = sivGroupAvatar;
    this.groupName = tvGroupName;
    this.timeText = tvTime;
  }

  @NonNull
  public static ListitemChatImGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemChatImGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemChatImGroupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_chat_im_groups, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListitemChatImGroupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the root gets no layout
    // params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_chat_im_groups, null, false, component);
  }

  public static ListitemChatImGroupsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemChatImGroupsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id given here; a view inflated from a different layout would
    // not map to this binding type.
    return (ListitemChatImGroupsBinding)ViewDataBinding.bind(component, view, R.layout.listitem_chat_im_groups);
  }
}
