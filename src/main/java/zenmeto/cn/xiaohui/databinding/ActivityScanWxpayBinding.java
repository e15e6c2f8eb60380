/*
 * Binds the activity_scan_wxpay layout, a RelativeLayout root with thirteen required views of
 * mixed types: text views, an EditText, an ImageView, an AppCompat Toolbar, layout containers, a
 * plain View and the project's MoneyKeyboardView. Callers obtain an instance through inflate or
 * bind and then read the public final fields; nothing here sets text, images or listeners. bind
 * checks the ids in field order and throws, naming the first one not found, so a returned binding
 * always holds all thirteen references.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.MoneyKeyboardView;

public final class ActivityScanWxpayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView balanceNotEnough;

  @NonNull
  public final TextView balanceTv;

  /**
   * Typed as the project's MoneyKeyboardView, so callers get that class directly without casting.
   */
  @NonNull
  public final MoneyKeyboardView keyboardView;

  @NonNull
  public final LinearLayout layoutTop1;

  /**
   * layout_top2 is a TextView even though layout_top1 and layout_top3 are LinearLayouts; the field
   * type follows the layout's view, not the id's name.
   */
  @NonNull
  public final TextView layoutTop2;

  @NonNull
  public final LinearLayout layoutTop3;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final TextView qrcodeUrl;

  /**
   * This is the AppCompat Toolbar class, so the view at R.id.toolbar in the layout must be that
   * class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvPaytoTarget;

  @NonNull
  public final EditText xhpayAmountEt;

  private ActivityScanWxpayBinding(@NonNull RelativeLayout root,
      @NonNull TextView balanceNotEnough, @NonNull TextView balanceTv,
      @NonNull MoneyKeyboardView keyboardView, @NonNull LinearLayout layoutTop1,
      @NonNull TextView layoutTop2, @NonNull LinearLayout layoutTop3, @NonNull View line,
      @NonNull ImageView qrcodeImage, @NonNull TextView qrcodeUrl, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvPaytoTarget,
      @NonNull EditText xhpayAmountEt) {
    this.root = root;
    this.balanceNotEnough = balanceNotEnough;
    this.balanceTv = balanceTv;
    this.keyboardView = keyboardView;
    this.layoutTop1 = layoutTop1;
    this.layoutTop2 = layoutTop2;
    this.layoutTop3 = layoutTop3;
    this.line = line;
    this.qrcodeImage = qrcodeImage;
    this.qrcodeUrl = qrcodeUrl;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvPaytoTarget = tvPaytoTarget;
    this.xhpayAmountEt = xhpayAmountEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScanWxpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. If attachToParent is true, parent must be
   * non-null for the addView call below.
   */
  @NonNull
  public static ActivityScanWxpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_wxpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is cast to the local variable's declared type. A view of the
   * wrong class at one of these ids therefore throws ClassCastException at that line instead of
   * taking the null branch.
   */
  @NonNull
  public static ActivityScanWxpayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.balance_not_enough;
      TextView balanceNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (balanceNotEnough == null) {
        break missingId;
      }

      id = R.id.balance_tv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      MoneyKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.layout_top1;
      LinearLayout layoutTop1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop1 == null) {
        break missingId;
      }

      id = R.id.layout_top2;
      TextView layoutTop2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop2 == null) {
        break missingId;
      }

      id = R.id.layout_top3;
      LinearLayout layoutTop3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop3 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.qrcode_image;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.qrcode_url;
      TextView qrcodeUrl = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeUrl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_payto_target;
      TextView tvPaytoTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvPaytoTarget == null) {
        break missingId;
      }

      // Example: if only xhpay_amount_et is absent, twelve lookups succeed first, and the message
      // names xhpay_amount_et, the last id checked.
      id = R.id.xhpay_amount_et;
      EditText xhpayAmountEt = ViewBindings.findChildViewById(rootView, id);
      if (xhpayAmountEt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast is the only check of its type and comes after
      // all thirteen lookups.
      return new ActivityScanWxpayBinding((RelativeLayout) rootView, balanceNotEnough, balanceTv,
          keyboardView, layoutTop1, layoutTop2, layoutTop3, line, qrcodeImage, qrcodeUrl, toolbar,
          toolbarBack, tvPaytoTarget, xhpayAmountEt);
    }
    // Reached only after a break, with id holding the first constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
