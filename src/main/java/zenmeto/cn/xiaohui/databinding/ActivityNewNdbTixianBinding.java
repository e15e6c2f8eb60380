/*
 * Binds the views of the activity_new_ndb_tixian layout, whose root must be a ConstraintLayout,
 * and exposes them as typed fields. inflate builds the hierarchy and passes its root to bind. bind
 * looks up each required child by id in a fixed order, starting with all_tv and ending with tv1.
 * The first null lookup aborts with an exception naming that id; otherwise the root is cast and
 * the binding is built.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.MoneyKeyboardView;

public final class ActivityNewNdbTixianBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is cast from the view passed to bind only after all children are
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final ImageView cardIv;

  @NonNull
  public final TextView cardTvCode;

  @NonNull
  public final RadioButton checkboxYhk;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentTop;

  /**
   * bind casts the found child to the custom MoneyKeyboardView type, so the layout element with id
   * keyboard_view must be that class.
   */
  @NonNull
  public final MoneyKeyboardView keyboardView;

  /**
   * Typed as plain View, so the element with id line can be any view class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final EditText ndbTixianEt;

  @NonNull
  public final TextView shouxufeiTv;

  @NonNull
  public final TextView tixianBalance;

  @NonNull
  public final TextView tixianBalanceTitle;

  @NonNull
  public final TextView tv1;

  /**
   * Private, so the only way to get an instance is through bind, after all thirteen lookups return
   * non-null.
   */
  private ActivityNewNdbTixianBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allTv,
      @NonNull ImageView cardIv, @NonNull TextView cardTvCode, @NonNull RadioButton checkboxYhk,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout contentTop,
      @NonNull MoneyKeyboardView keyboardView, @NonNull View line, @NonNull EditText ndbTixianEt,
      @NonNull TextView shouxufeiTv, @NonNull TextView tixianBalance,
      @NonNull TextView tixianBalanceTitle, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.allTv = allTv;
    this.cardIv = cardIv;
    this.cardTvCode = cardTvCode;
    this.checkboxYhk = checkboxYhk;
    this.contentLayout = contentLayout;
    this.contentTop = contentTop;
    this.keyboardView = keyboardView;
    this.line = line;
    this.ndbTixianEt = ndbTixianEt;
    this.shouxufeiTv = shouxufeiTv;
    this.tixianBalance = tixianBalance;
    this.tixianBalanceTitle = tixianBalanceTitle;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewNdbTixianBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not applied and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewNdbTixianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so parent only supplies layout params. The addView that follows
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_ndb_tixian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewNdbTixianBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labelled block to the shared error path. id
    // holds the id last attempted, so the first absent view is the one reported.
    missingId: {
      id = R.id.all_tv;
      TextView allTv = ViewBindings.findChildViewById(rootView, id);
      if (allTv == null) {
        break missingId;
      }

      id = R.id.card_iv;
      ImageView cardIv = ViewBindings.findChildViewById(rootView, id);
      if (cardIv == null) {
        break missingId;
      }

      id = R.id.card_tv_code;
      TextView cardTvCode = ViewBindings.findChildViewById(rootView, id);
      if (cardTvCode == null) {
        break missingId;
      }

      id = R.id.checkbox_yhk;
      RadioButton checkboxYhk = ViewBindings.findChildViewById(rootView, id);
      if (checkboxYhk == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_top;
      LinearLayout contentTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      MoneyKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.line;
      // findChildViewById returns the generic type the variable asks for, so declaring View here
      // accepts whatever class sits at this id.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ndb_tixian_et;
      EditText ndbTixianEt = ViewBindings.findChildViewById(rootView, id);
      if (ndbTixianEt == null) {
        break missingId;
      }

      id = R.id.shouxufei_tv;
      TextView shouxufeiTv = ViewBindings.findChildViewById(rootView, id);
      if (shouxufeiTv == null) {
        break missingId;
      }

      id = R.id.tixian_balance;
      TextView tixianBalance = ViewBindings.findChildViewById(rootView, id);
      if (tixianBalance == null) {
        break missingId;
      }

      id = R.id.tixian_balance_title;
      TextView tixianBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tixianBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at this point rather than earlier.
      return new ActivityNewNdbTixianBinding((ConstraintLayout) rootView, allTv, cardIv,
          cardTvCode, checkboxYhk, contentLayout, contentTop, keyboardView, line, ndbTixianEt,
          shouxufeiTv, tixianBalance, tixianBalanceTitle, tv1);
    }
    // getResourceName gives the package:id/name form. For example, if all_tv and card_iv are found
    // but card_tv_code is not, id stays at R.id.card_tv_code and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
