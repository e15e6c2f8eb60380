package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * View binding for dialog_item_check.
 * <p>
 * This class holds a reference to the following binding targets:
 * <ul>
 *   <li>The variable {@code etNum} with ID {@code et_num}
 *   <li>The variable {@code llButton} with ID {@code ll_button}
 *   <li>The variable {@code rbOne} with ID {@code rb_one}
 *   <li>The variable {@code rbTwo} with ID {@code rb_two}
 *   <li>The variable {@code rgContainer} with ID {@code rg_container}
 *   <li>The variable {@code tvCancel} with ID {@code tv_cancel}
 *   <li>The variable {@code tvOk} with ID {@code tv_ok}
 *   <li>The variable {@code tvTitle} with ID {@code tv_title}
 *   <li>The variable {@code viewLine} with ID {@code view_line}
 * </ul>
 */
public final class DialogItemCheckBinding implements ViewBinding {
  /**
   * Ten views are held: the root and nine children, each guaranteed non-null because only bind
   * builds an instance, after checking all nine.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final RadioButton rbOne;

  @NonNull
  public final RadioButton rbTwo;

  @NonNull
  public final RadioGroup rgContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private DialogItemCheckBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNum,
      @NonNull LinearLayout llButton, @NonNull RadioButton rbOne, @NonNull RadioButton rbTwo,
      @NonNull RadioGroup rgContainer, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etNum = etNum;
    this.llButton = llButton;
    this.rbOne = rbOne;
    this.rbTwo = rbTwo;
    this.rgContainer = rgContainer;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false keeps the parent's layout-parameter rules for the root;
    // the addView that follows only runs when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemCheckBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // First missing child wins: lookups stop at the first null, and id is still set to that
    // child's ID for the message below.
    missingId: {
      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.rb_one;
      // A view under rb_one of another type makes this assignment throw ClassCastException instead
      // of reaching the null check.
      RadioButton rbOne = ViewBindings.findChildViewById(rootView, id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rb_two;
      RadioButton rbTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbTwo == null) {
        break missingId;
      }

      id = R.id.rg_container;
      // rgContainer is looked up separately from rbOne and rbTwo; these lookups do not check that
      // the buttons sit inside the group.
      RadioGroup rgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rgContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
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

      // The root cast is unchecked until here, so a non-RelativeLayout root fails only after all
      // children were found.
      return new DialogItemCheckBinding((RelativeLayout) rootView, etNum, llButton, rbOne, rbTwo,
          rgContainer, tvCancel, tvOk, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
