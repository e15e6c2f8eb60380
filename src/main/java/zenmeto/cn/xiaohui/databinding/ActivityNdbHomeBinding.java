/*
 * Holds typed references to the views of the home layout: entrance and amount labels, linear and
 * relative containers, a RecyclerView list and a SwipeRefreshView. Callers use either inflate
 * overload, which inflates the layout and passes its root to bind, or call bind on a view they
 * already inflated. bind finds all sixteen children in a fixed order and builds the holder only
 * when none is missing; otherwise it throws, naming the first absent id. Fields are final and are
 * assigned once by the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

public final class ActivityNdbHomeBinding implements ViewBinding {
  /**
   * Layout root handed out by getRoot; typed ConstraintLayout because bind casts the bound view to
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceEntrance;

  /**
   * Declared as a LinearLayout; bind casts the found view to this type, so the layout element
   * behind clEntrances must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout clEntrances;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView jfTv;

  @NonNull
  public final RelativeLayout jifenLayoutRv;

  @NonNull
  public final TextView ndbServiceTitle;

  @NonNull
  public final TextView paymentCodeEntrance;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshView swipeRefreshView;

  @NonNull
  public final TextView tvAccountMoney;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView walletChargeBtn;

  @NonNull
  public final LinearLayout walletChargeBtnLl;

  @NonNull
  public final TextView walletChargeGwjBtn;

  @NonNull
  public final LinearLayout walletTixianBtnLl;

  /**
   * Private, so instances come only from bind. bind calls it only after all sixteen lookups
   * succeeded, so no field is ever null.
   */
  private ActivityNdbHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceEntrance, @NonNull LinearLayout clEntrances,
      @NonNull LinearLayout contentLayout, @NonNull TextView jfTv,
      @NonNull RelativeLayout jifenLayoutRv, @NonNull TextView ndbServiceTitle,
      @NonNull TextView paymentCodeEntrance, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshView swipeRefreshView, @NonNull TextView tvAccountMoney,
      @NonNull TextView tvActivity, @NonNull TextView tvScan, @NonNull TextView walletChargeBtn,
      @NonNull LinearLayout walletChargeBtnLl, @NonNull TextView walletChargeGwjBtn,
      @NonNull LinearLayout walletTixianBtnLl) {
    this.rootView = rootView;
    this.balanceEntrance = balanceEntrance;
    this.clEntrances = clEntrances;
    this.contentLayout = contentLayout;
    this.jfTv = jfTv;
    this.jifenLayoutRv = jifenLayoutRv;
    this.ndbServiceTitle = ndbServiceTitle;
    this.paymentCodeEntrance = paymentCodeEntrance;
    this.rvList = rvList;
    this.swipeRefreshView = swipeRefreshView;
    this.tvAccountMoney = tvAccountMoney;
    this.tvActivity = tvActivity;
    this.tvScan = tvScan;
    this.walletChargeBtn = walletChargeBtn;
    this.walletChargeBtnLl = walletChargeBtnLl;
    this.walletChargeGwjBtn = walletChargeGwjBtn;
    this.walletTixianBtnLl = walletTixianBtnLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityNdbHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no container layout params and stays detached; the
    // caller must attach getRoot() itself, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root instead of the parent.
    // The parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_ndb_home, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block on a null result
    // leaves id naming the missing view. Only a fully successful pass reaches the return.
    missingId: {
      id = R.id.balance_entrance;
      // The generic lookup result is cast to TextView on assignment; a view of another class under
      // this id throws a ClassCastException rather than being reported as missing.
      TextView balanceEntrance = ViewBindings.findChildViewById(rootView, id);
      if (balanceEntrance == null) {
        break missingId;
      }

      id = R.id.clEntrances;
      LinearLayout clEntrances = ViewBindings.findChildViewById(rootView, id);
      if (clEntrances == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.jf_tv;
      TextView jfTv = ViewBindings.findChildViewById(rootView, id);
      if (jfTv == null) {
        break missingId;
      }

      id = R.id.jifen_layout_rv;
      RelativeLayout jifenLayoutRv = ViewBindings.findChildViewById(rootView, id);
      if (jifenLayoutRv == null) {
        break missingId;
      }

      id = R.id.ndb_service_title;
      TextView ndbServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (ndbServiceTitle == null) {
        break missingId;
      }

      id = R.id.payment_code_entrance;
      TextView paymentCodeEntrance = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeEntrance == null) {
        break missingId;
      }

      // Sequence matters for the report. With both rvList and walletTixianBtnLl absent, the break
      // here occurs first, so the error names rvList.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshView;
      SwipeRefreshView swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      id = R.id.tv_account_money;
      TextView tvAccountMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMoney == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tvScan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.wallet_charge_btn;
      TextView walletChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBtn == null) {
        break missingId;
      }

      id = R.id.wallet_charge_btn_ll;
      LinearLayout walletChargeBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBtnLl == null) {
        break missingId;
      }

      id = R.id.wallet_charge_gwj_btn;
      TextView walletChargeGwjBtn = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeGwjBtn == null) {
        break missingId;
      }

      id = R.id.wallet_tixian_btn_ll;
      LinearLayout walletTixianBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (walletTixianBtnLl == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout as the bound view; another root type throws a
      // ClassCastException here, after all sixteen child lookups have passed.
      return new ActivityNdbHomeBinding((ConstraintLayout) rootView, balanceEntrance, clEntrances,
          contentLayout, jfTv, jifenLayoutRv, ndbServiceTitle, paymentCodeEntrance, rvList,
          swipeRefreshView, tvAccountMoney, tvActivity, tvScan, walletChargeBtn, walletChargeBtnLl,
          walletChargeGwjBtn, walletTixianBtnLl);
    }
    // Turns the id left by the failing step into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it; the text is the fixed prefix plus the
    // resource name above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
