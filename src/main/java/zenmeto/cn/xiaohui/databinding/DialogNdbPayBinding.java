/*
 * Binds the dialog_ndb_pay layout to typed view references: bind takes an inflated root, looks up
 * thirty-four child views by id and passes them with the root to the private constructor, which
 * stores each in a final public field. Both inflate overloads end in bind, so every instance comes
 * from that one lookup path and never holds a null view. The three-argument inflate inflates
 * against the parent only to get layout params, and attaches the root afterwards if asked. Callers
 * read the fields and display getRoot, and nothing is reassigned after construction.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import zenmeto.cn.xiaohui.user.view.Pinview;

public final class DialogNdbPayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the top-level view of the layout, and
   * bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once from bind's lookups, so it stays non-null for the life
   * of the binding and points at a view inside rootView's tree.
   */
  @NonNull
  public final TextView btnFingerprint;

  @NonNull
  public final ImageView changePayWayIv;

  @NonNull
  public final ImageView ivAmountTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFinger;

  @NonNull
  public final LinearLayout payLl;

  @NonNull
  public final TextView payWayAmount;

  @NonNull
  public final TextView payWayJf;

  /**
   * The three RadioButton fields, payWayJfRb, payWayMoneyRb and payWayZhRb, each have a
   * RelativeLayout (…Rv) and a title TextView under the same prefix.
   */
  @NonNull
  public final RadioButton payWayJfRb;

  @NonNull
  public final RelativeLayout payWayJfRv;

  @NonNull
  public final TextView payWayJfTitle;

  @NonNull
  public final TextView payWayLeftTitle;

  @NonNull
  public final LinearLayout payWayLl;

  @NonNull
  public final TextView payWayMoney;

  @NonNull
  public final RadioButton payWayMoneyRb;

  @NonNull
  public final RelativeLayout payWayMoneyRv;

  @NonNull
  public final TextView payWayMoneyTitle;

  @NonNull
  public final TextView payWayTitle;

  @NonNull
  public final TextView payWayZfDscTv;

  @NonNull
  public final TextView payWayZhDscJf;

  @NonNull
  public final TextView payWayZhDscMoney;

  @NonNull
  public final RadioButton payWayZhRb;

  @NonNull
  public final RelativeLayout payWayZhRv;

  @NonNull
  public final TextView payWayZhTitle;

  /**
   * Pinview is this project's own view type, and bind assigns the found view to it. The layout's
   * pinView entry must therefore be a Pinview or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Pinview pinView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTip;

  /**
   * Private, so only bind creates instances, and the non-null promise on every field rests on
   * bind's checks. Because most parameters share the type TextView, swapping two arguments at the
   * call site would still compile and silently mis-wire the fields.
   */
  private DialogNdbPayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFingerprint,
      @NonNull ImageView changePayWayIv, @NonNull ImageView ivAmountTitle,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivFinger,
      @NonNull LinearLayout payLl, @NonNull TextView payWayAmount, @NonNull TextView payWayJf,
      @NonNull RadioButton payWayJfRb, @NonNull RelativeLayout payWayJfRv,
      @NonNull TextView payWayJfTitle, @NonNull TextView payWayLeftTitle,
      @NonNull LinearLayout payWayLl, @NonNull TextView payWayMoney,
      @NonNull RadioButton payWayMoneyRb, @NonNull RelativeLayout payWayMoneyRv,
      @NonNull TextView payWayMoneyTitle, @NonNull TextView payWayTitle,
      @NonNull TextView payWayZfDscTv, @NonNull TextView payWayZhDscJf,
      @NonNull TextView payWayZhDscMoney, @NonNull RadioButton payWayZhRb,
      @NonNull RelativeLayout payWayZhRv, @NonNull TextView payWayZhTitle,
      @NonNull Pinview pinView, @NonNull RadioGroup radioGroup, @NonNull TextView textView3,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountTitle, @NonNull TextView tvBalance,
      @NonNull TextView tvForgetPsw, @NonNull TextView tvType, @NonNull TextView tvTypeTip) {
    this.rootView = rootView;
    this.btnFingerprint = btnFingerprint;
    this.changePayWayIv = changePayWayIv;
    this.ivAmountTitle = ivAmountTitle;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFinger = ivFinger;
    this.payLl = payLl;
    this.payWayAmount = payWayAmount;
    this.payWayJf = payWayJf;
    this.payWayJfRb = payWayJfRb;
    this.payWayJfRv = payWayJfRv;
    this.payWayJfTitle = payWayJfTitle;
    this.payWayLeftTitle = payWayLeftTitle;
    this.payWayLl = payWayLl;
    this.payWayMoney = payWayMoney;
    this.payWayMoneyRb = payWayMoneyRb;
    this.payWayMoneyRv = payWayMoneyRv;
    this.payWayMoneyTitle = payWayMoneyTitle;
    this.payWayTitle = payWayTitle;
    this.payWayZfDscTv = payWayZfDscTv;
    this.payWayZhDscJf = payWayZhDscJf;
    this.payWayZhDscMoney = payWayZhDscMoney;
    this.payWayZhRb = payWayZhRb;
    this.payWayZhRv = payWayZhRv;
    this.payWayZhTitle = payWayZhTitle;
    this.pinView = pinView;
    this.radioGroup = radioGroup;
    this.textView3 = textView3;
    this.tvAmount = tvAmount;
    this.tvAmountTitle = tvAmountTitle;
    this.tvBalance = tvBalance;
    this.tvForgetPsw = tvForgetPsw;
    this.tvType = tvType;
    this.tvTypeTip = tvTypeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call; this is the view to give a dialog as its content or to
    // add to a hierarchy.
    return rootView;
  }

  @NonNull
  public static DialogNdbPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived LayoutParams and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNdbPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent. Passing parent still lets the inflater build LayoutParams of the parent's type for
    // that root.
    View root = inflater.inflate(R.layout.dialog_ndb_pay, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, since its lookups only search below the
    // root.
    return bind(root);
  }

  /**
   * bind accepts any view whose subtree holds all thirty-four ids, including one inflated
   * elsewhere. The view must be a LinearLayout because of the cast before the constructor call.
   */
  @NonNull
  public static DialogNdbPayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // id always holds the id of the lookup in progress. A break skips the return and reaches the
    // throw with id still naming the failed lookup. For example, if ivBack and pinView are both
    // absent, ivBack fails at the fourth lookup, the message names ivBack, and pinView is never
    // checked.
    missingId: {
      id = R.id.btnFingerprint;
      // findChildViewById searches the root's children and their descendants, not rootView itself.
      // Its generic result is cast to the local's declared type on assignment, so a view of the
      // wrong class throws ClassCastException instead of being reported as missing.
      TextView btnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.changePayWayIv;
      ImageView changePayWayIv = ViewBindings.findChildViewById(rootView, id);
      if (changePayWayIv == null) {
        break missingId;
      }

      id = R.id.ivAmountTitle;
      ImageView ivAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAmountTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFinger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      // The snake_case id pay_ll becomes the camel-case field payLl, as pay_way_ll becomes
      // payWayLl below. Renaming either id in the layout changes what bind looks up.
      id = R.id.pay_ll;
      LinearLayout payLl = ViewBindings.findChildViewById(rootView, id);
      if (payLl == null) {
        break missingId;
      }

      id = R.id.payWayAmount;
      TextView payWayAmount = ViewBindings.findChildViewById(rootView, id);
      if (payWayAmount == null) {
        break missingId;
      }

      id = R.id.payWayJf;
      TextView payWayJf = ViewBindings.findChildViewById(rootView, id);
      if (payWayJf == null) {
        break missingId;
      }

      id = R.id.payWayJfRb;
      RadioButton payWayJfRb = ViewBindings.findChildViewById(rootView, id);
      if (payWayJfRb == null) {
        break missingId;
      }

      id = R.id.payWayJfRv;
      RelativeLayout payWayJfRv = ViewBindings.findChildViewById(rootView, id);
      if (payWayJfRv == null) {
        break missingId;
      }

      id = R.id.payWayJfTitle;
      TextView payWayJfTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayJfTitle == null) {
        break missingId;
      }

      id = R.id.payWayLeftTitle;
      TextView payWayLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayLeftTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_ll;
      LinearLayout payWayLl = ViewBindings.findChildViewById(rootView, id);
      if (payWayLl == null) {
        break missingId;
      }

      id = R.id.payWayMoney;
      TextView payWayMoney = ViewBindings.findChildViewById(rootView, id);
      if (payWayMoney == null) {
        break missingId;
      }

      id = R.id.payWayMoneyRb;
      RadioButton payWayMoneyRb = ViewBindings.findChildViewById(rootView, id);
      if (payWayMoneyRb == null) {
        break missingId;
      }

      id = R.id.payWayMoneyRv;
      RelativeLayout payWayMoneyRv = ViewBindings.findChildViewById(rootView, id);
      if (payWayMoneyRv == null) {
        break missingId;
      }

      id = R.id.payWayMoneyTitle;
      TextView payWayMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayMoneyTitle == null) {
        break missingId;
      }

      id = R.id.payWayTitle;
      TextView payWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }

      id = R.id.payWayZfDscTv;
      TextView payWayZfDscTv = ViewBindings.findChildViewById(rootView, id);
      if (payWayZfDscTv == null) {
        break missingId;
      }

      id = R.id.payWayZhDscJf;
      TextView payWayZhDscJf = ViewBindings.findChildViewById(rootView, id);
      if (payWayZhDscJf == null) {
        break missingId;
      }

      id = R.id.payWayZhDscMoney;
      TextView payWayZhDscMoney = ViewBindings.findChildViewById(rootView, id);
      if (payWayZhDscMoney == null) {
        break missingId;
      }

      id = R.id.payWayZhRb;
      RadioButton payWayZhRb = ViewBindings.findChildViewById(rootView, id);
      if (payWayZhRb == null) {
        break missingId;
      }

      id = R.id.payWayZhRv;
      RelativeLayout payWayZhRv = ViewBindings.findChildViewById(rootView, id);
      if (payWayZhRv == null) {
        break missingId;
      }

      id = R.id.payWayZhTitle;
      TextView payWayZhTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayZhTitle == null) {
        break missingId;
      }

      id = R.id.pinView;
      Pinview pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountTitle;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvForgetPsw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeTip;
      TextView tvTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTip == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. The (LinearLayout) cast throws
      // ClassCastException if the layout's root is some other type.
      return new DialogNdbPayBinding((LinearLayout) rootView, btnFingerprint, changePayWayIv,
          ivAmountTitle, ivBack, ivClose, ivFinger, payLl, payWayAmount, payWayJf, payWayJfRb,
          payWayJfRv, payWayJfTitle, payWayLeftTitle, payWayLl, payWayMoney, payWayMoneyRb,
          payWayMoneyRv, payWayMoneyTitle, payWayTitle, payWayZfDscTv, payWayZhDscJf,
          payWayZhDscMoney, payWayZhRb, payWayZhRv, payWayZhTitle, pinView, radioGroup, textView3,
          tvAmount, tvAmountTitle, tvBalance, tvForgetPsw, tvType, tvTypeTip);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so the
    // message ends in, for example, id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partial binding when the layout lacks any
    // required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
