/*
 * Holds typed references to the views of the fragment_desktop layout, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind resolves each required child by id in a fixed order and stops at
 * the first one it cannot find. When every lookup succeeds, the private constructor stores the
 * views in public final fields, including a nested binding for the included pop layout; otherwise
 * bind throws a NullPointerException naming the missing id. The binding keeps no other state, so
 * one instance matches exactly one inflated tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.RippleView;

public final class FragmentDesktopBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final ConstraintLayout clAllSelect;

  @NonNull
  public final ConstraintLayout clMainContainer;

  /**
   * Same object as the root view: bind assigns it from rootView directly instead of looking it up
   * by id, so it can never be the cause of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout cloudaccountFragment;

  @NonNull
  public final RecyclerView desktopList;

  @NonNull
  public final LinearLayout errorMsgBar;

  @NonNull
  public final TextView errorMsgBarTxt;

  @NonNull
  public final FrameLayout flPop;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarMore;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout listBackground;

  @NonNull
  public final LinearLayout llBottomAdd;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llSubhead;

  @NonNull
  public final LinearLayout llSubheadName;

  /**
   * Nested binding for the included pop layout, built from the view with id pop; that layout's
   * children are reached through this object rather than through fields here.
   */
  @NonNull
  public final PopCloudfragmentOptionBinding pop;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final LinearLayout toolbarAdd;

  @NonNull
  public final LinearLayout toolbarManage;

  @NonNull
  public final LinearLayout toolbarMore;

  @NonNull
  public final LinearLayout toolbarSwitch;

  @NonNull
  public final TextView tvAllAloneAdd;

  @NonNull
  public final TextView tvAllAloneHelp;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectMsg;

  @NonNull
  public final TextView tvSubhead;

  /**
   * Typed as a plain View, so the lookup in bind accepts any view class under this id.
   */
  @NonNull
  public final View vGuideLine;

  /**
   * Only bind calls this constructor, and only after every lookup returned a view, which is what
   * lets each field be marked NonNull.
   */
  private FragmentDesktopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull CheckBox cbAllSelect,
      @NonNull ConstraintLayout clAllSelect, @NonNull ConstraintLayout clMainContainer,
      @NonNull ConstraintLayout cloudaccountFragment, @NonNull RecyclerView desktopList,
      @NonNull LinearLayout errorMsgBar, @NonNull TextView errorMsgBarTxt,
      @NonNull FrameLayout flPop, @NonNull ImageView ivEmpty, @NonNull ImageView ivHelp,
      @NonNull ImageView ivToolbarBack, @NonNull ImageView ivToolbarMore, @NonNull ImageView ivTop,
      @NonNull LinearLayout listBackground, @NonNull LinearLayout llBottomAdd,
      @NonNull LinearLayout llHelp, @NonNull LinearLayout llSubhead,
      @NonNull LinearLayout llSubheadName, @NonNull PopCloudfragmentOptionBinding pop,
      @NonNull RippleView rippleView, @NonNull TextView title, @NonNull LinearLayout titleBar,
      @NonNull LinearLayout toolbarAdd, @NonNull LinearLayout toolbarManage,
      @NonNull LinearLayout toolbarMore, @NonNull LinearLayout toolbarSwitch,
      @NonNull TextView tvAllAloneAdd, @NonNull TextView tvAllAloneHelp,
      @NonNull TextView tvDelete, @NonNull TextView tvEmpty, @NonNull TextView tvSelectMsg,
      @NonNull TextView tvSubhead, @NonNull View vGuideLine) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbAllSelect = cbAllSelect;
    this.clAllSelect = clAllSelect;
    this.clMainContainer = clMainContainer;
    this.cloudaccountFragment = cloudaccountFragment;
    this.desktopList = desktopList;
    this.errorMsgBar = errorMsgBar;
    this.errorMsgBarTxt = errorMsgBarTxt;
    this.flPop = flPop;
    this.ivEmpty = ivEmpty;
    this.ivHelp = ivHelp;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarMore = ivToolbarMore;
    this.ivTop = ivTop;
    this.listBackground = listBackground;
    this.llBottomAdd = llBottomAdd;
    this.llHelp = llHelp;
    this.llSubhead = llSubhead;
    this.llSubheadName = llSubheadName;
    this.pop = pop;
    this.rippleView = rippleView;
    this.title = title;
    this.titleBar = titleBar;
    this.toolbarAdd = toolbarAdd;
    this.toolbarManage = toolbarManage;
    this.toolbarMore = toolbarMore;
    this.toolbarSwitch = toolbarSwitch;
    this.tvAllAloneAdd = tvAllAloneAdd;
    this.tvAllAloneHelp = tvAllAloneHelp;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvSelectMsg = tvSelectMsg;
    this.tvSubhead = tvSubhead;
    this.vGuideLine = vGuideLine;
  }

  /**
   * Returns the same root object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container from which to build layout params
   * for the root and its layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // attach stays false here so the root is added only through the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_desktop, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Resolves each child in the order below, and the first lookup that returns null decides which
   * id ends up in the exception. For example, if actionBar is found but cb_allSelect is not, id
   * still holds R.id.cb_allSelect when the block is left, so that name is reported and no later id
   * is searched.
   */
  @NonNull
  public static FragmentDesktopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw; a complete pass
    // returns from inside it.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById yields null when the id is absent under rootView; the result is assigned
      // to the declared widget type, so a view of another class under this id fails with
      // ClassCastException instead of taking the null path.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_allSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cl_allSelect;
      ConstraintLayout clAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (clAllSelect == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, and the cast throws ClassCastException
      // before the remaining lookups run if the root is not a ConstraintLayout.
      ConstraintLayout cloudaccountFragment = (ConstraintLayout) rootView;

      id = R.id.desktop_list;
      RecyclerView desktopList = ViewBindings.findChildViewById(rootView, id);
      if (desktopList == null) {
        break missingId;
      }

      id = R.id.error_msg_bar;
      LinearLayout errorMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBar == null) {
        break missingId;
      }

      id = R.id.error_msg_bar_txt;
      TextView errorMsgBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBarTxt == null) {
        break missingId;
      }

      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ivToolbarMore;
      ImageView ivToolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMore == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.list_background;
      LinearLayout listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.ll_bottom_add;
      LinearLayout llBottomAdd = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAdd == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_subhead;
      LinearLayout llSubhead = ViewBindings.findChildViewById(rootView, id);
      if (llSubhead == null) {
        break missingId;
      }

      id = R.id.ll_subhead_name;
      LinearLayout llSubheadName = ViewBindings.findChildViewById(rootView, id);
      if (llSubheadName == null) {
        break missingId;
      }

      id = R.id.pop;
      // Looked up as a plain View because this id marks the root of the included layout, whose own
      // children are resolved by the nested binding.
      View pop = ViewBindings.findChildViewById(rootView, id);
      if (pop == null) {
        break missingId;
      }
      // The include is bound in the middle of the sequence, so any exception from
      // PopCloudfragmentOptionBinding.bind propagates before ripple_view and the later ids are
      // checked.
      PopCloudfragmentOptionBinding binding_pop = PopCloudfragmentOptionBinding.bind(pop);

      id = R.id.ripple_view;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar_add;
      LinearLayout toolbarAdd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAdd == null) {
        break missingId;
      }

      id = R.id.toolbar_manage;
      LinearLayout toolbarManage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManage == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      LinearLayout toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_switch;
      LinearLayout toolbarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSwitch == null) {
        break missingId;
      }

      id = R.id.tv_all_alone_add;
      TextView tvAllAloneAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAloneAdd == null) {
        break missingId;
      }

      id = R.id.tv_all_alone_help;
      TextView tvAllAloneHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAloneHelp == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_selectMsg;
      TextView tvSelectMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMsg == null) {
        break missingId;
      }

      id = R.id.tv_subhead;
      TextView tvSubhead = ViewBindings.findChildViewById(rootView, id);
      if (tvSubhead == null) {
        break missingId;
      }

      id = R.id.vGuideLine;
      // Last lookup; reaching the return below means every id in this method was found.
      View vGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (vGuideLine == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, and the same object is also passed as
      // cloudaccountFragment.
      return new FragmentDesktopBinding((ConstraintLayout) rootView, actionBar, cbAllSelect,
          clAllSelect, clMainContainer, cloudaccountFragment, desktopList, errorMsgBar,
          errorMsgBarTxt, flPop, ivEmpty, ivHelp, ivToolbarBack, ivToolbarMore, ivTop,
          listBackground, llBottomAdd, llHelp, llSubhead, llSubheadName, binding_pop, rippleView,
          title, titleBar, toolbarAdd, toolbarManage, toolbarMore, toolbarSwitch, tvAllAloneAdd,
          tvAllAloneHelp, tvDelete, tvEmpty, tvSelectMsg, tvSubhead, vGuideLine);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry, so
    // the message shows a readable name; it throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here with one exception type, with the resolved resource name
    // appended to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
