/*
 * Gives typed references to the views of the activity_groupchat_info_all_in_one layout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up ten child views
 * by id in a fixed order and hands them to the private constructor, so every public field is set
 * once and is never null. The first id that bind cannot find stops the lookups, and that id is
 * reported by resource name in a NullPointerException. The fields are final, so a new tree needs a
 * new inflate or bind call.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityGroupchatInfoAllInOneBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; getRoot returns it for use
   * as the screen's content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyPanel;

  @NonNull
  public final Button funcCancel;

  @NonNull
  public final Button funcDisassociate;

  @NonNull
  public final ConstraintLayout functionList;

  @NonNull
  public final RecyclerView groupMembers;

  @NonNull
  public final LinearLayout llToggleHide;

  @NonNull
  public final LinearLayout llToggleShow;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View space1;

  @NonNull
  public final TextView text;

  private ActivityGroupchatInfoAllInOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyPanel, @NonNull Button funcCancel,
      @NonNull Button funcDisassociate, @NonNull ConstraintLayout functionList,
      @NonNull RecyclerView groupMembers, @NonNull LinearLayout llToggleHide,
      @NonNull LinearLayout llToggleShow, @NonNull ScrollView scrollView, @NonNull View space1,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.clEmptyPanel = clEmptyPanel;
    this.funcCancel = funcCancel;
    this.funcDisassociate = funcDisassociate;
    this.functionList = functionList;
    this.groupMembers = groupMembers;
    this.llToggleHide = llToggleHide;
    this.llToggleShow = llToggleShow;
    this.scrollView = scrollView;
    this.space1 = space1;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupchatInfoAllInOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupchatInfoAllInOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit it; attaching is done by hand
    // below so both paths end in bind. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_groupchat_info_all_in_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupchatInfoAllInOneBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first absent view; if
    // both func_cancel and text were missing, func_cancel is reported because it is checked second
    // and text tenth.
    missingId: {
      id = R.id.clEmptyPanel;
      ConstraintLayout clEmptyPanel = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyPanel == null) {
        break missingId;
      }

      id = R.id.func_cancel;
      Button funcCancel = ViewBindings.findChildViewById(rootView, id);
      if (funcCancel == null) {
        break missingId;
      }

      id = R.id.func_disassociate;
      Button funcDisassociate = ViewBindings.findChildViewById(rootView, id);
      if (funcDisassociate == null) {
        break missingId;
      }

      id = R.id.function_list;
      ConstraintLayout functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.group_members;
      RecyclerView groupMembers = ViewBindings.findChildViewById(rootView, id);
      if (groupMembers == null) {
        break missingId;
      }

      id = R.id.ll_toggle_hide;
      LinearLayout llToggleHide = ViewBindings.findChildViewById(rootView, id);
      if (llToggleHide == null) {
        break missingId;
      }

      id = R.id.ll_toggle_show;
      LinearLayout llToggleShow = ViewBindings.findChildViewById(rootView, id);
      if (llToggleShow == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // ten children were found.
      return new ActivityGroupchatInfoAllInOneBinding((ConstraintLayout) rootView, clEmptyPanel,
          funcCancel, funcDisassociate, functionList, groupMembers, llToggleHide, llToggleShow,
          scrollView, space1, text);
    }
    // Only reached through a break, so id is always one of the ids set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
