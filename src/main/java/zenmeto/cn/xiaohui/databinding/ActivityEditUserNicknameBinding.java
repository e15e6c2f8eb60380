/*
 * Gives typed access to four required views of the activity_edit_user_nickname layout under a
 * LinearLayout root: two TextViews, a DragFlowLayout from the shared widget library and the app's
 * GroupNickNameView. inflate creates the tree and delegates to bind. bind finds each id and builds
 * the binding only when all four exist; otherwise it throws with the missing id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.dragflowlayout.DragFlowLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.GroupNickNameView;

public final class ActivityEditUserNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cloudAccountShareCancelHint;

  @NonNull
  public final DragFlowLayout dragFlowlayout;

  @NonNull
  public final GroupNickNameView groupRickName;

  @NonNull
  public final TextView tvFinish;

  private ActivityEditUserNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cloudAccountShareCancelHint, @NonNull DragFlowLayout dragFlowlayout,
      @NonNull GroupNickNameView groupRickName, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.cloudAccountShareCancelHint = cloudAccountShareCancelHint;
    this.dragFlowlayout = dragFlowlayout;
    this.groupRickName = groupRickName;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below, not the inflater, handles attachToParent, so the return value is the
    // layout's root. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_edit_user_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserNicknameBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cloud_account_share_cancel_hint;
      TextView cloudAccountShareCancelHint = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountShareCancelHint == null) {
        break missingId;
      }

      id = R.id.drag_flowlayout;
      // The lookup's type is inferred from the local, so the view with this id must be a
      // DragFlowLayout or the assignment throws ClassCastException; the same holds for
      // GroupNickNameView next.
      DragFlowLayout dragFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (dragFlowlayout == null) {
        break missingId;
      }

      id = R.id.group_rick_name;
      GroupNickNameView groupRickName = ViewBindings.findChildViewById(rootView, id);
      if (groupRickName == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new ActivityEditUserNicknameBinding((LinearLayout) rootView,
          cloudAccountShareCancelHint, dragFlowlayout, groupRickName, tvFinish);
    }
    // Only a break reaches here. For example, if group_rick_name is missing, the first two lookups
    // pass and the message names id/group_rick_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
