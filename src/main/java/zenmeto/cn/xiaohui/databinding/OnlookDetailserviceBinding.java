/*
 * Binds the onlook_detailservice screen, a ScrollView root, to thirty typed child fields: three
 * Buttons, eight RelativeLayouts, an appcompat Toolbar with a LinearLayout and a title TextView,
 * and sixteen more TextViews. inflate creates the layout from a LayoutInflater and passes the root
 * to bind. bind can also wrap an already inflated view. bind looks up every child by id in a fixed
 * order, and the first absent one aborts with a NullPointerException naming it. The private
 * constructor then stores the views, so callers never see a partly filled instance.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class OnlookDetailserviceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The three Buttons are found under btn_deletelook, btn_quicklook and btn_scanelook, in that
   * order.
   */
  @NonNull
  public final Button btnDeletelook;

  @NonNull
  public final Button btnQuicklook;

  @NonNull
  public final Button btnScanelook;

  /**
   * rl1 to rl8 are RelativeLayouts with ids rl1 to rl8. Any of them being absent stops bind before
   * the toolbar views are looked up.
   */
  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rl4;

  @NonNull
  public final RelativeLayout rl5;

  @NonNull
  public final RelativeLayout rl6;

  @NonNull
  public final RelativeLayout rl7;

  @NonNull
  public final RelativeLayout rl8;

  @NonNull
  public final TextView titleTxt;

  /**
   * This is androidx.appcompat's Toolbar, not android.widget.Toolbar. A framework Toolbar under
   * this id makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as LinearLayout, so the view under toolbar_back must be one.
   */
  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * tv1 to tv8 are plain TextViews with ids tv1 to tv8, looked up after toolbar_back and before
   * tv_deskName.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  /**
   * The ids of the remaining TextViews use mixed case, for example tv_deskName and tv_lookerNum,
   * and the field names drop the underscore.
   */
  @NonNull
  public final TextView tvDeskName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLookerNum;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimeLong;

  @NonNull
  public final TextView tvTopic;

  /**
   * Parameters follow the field order, and bind passes them positionally. Many share a type, such
   * as the eight RelativeLayouts or the sixteen TextViews from tv1 to tvTopic, so a misordered
   * argument compiles but binds the wrong view.
   */
  private OnlookDetailserviceBinding(@NonNull ScrollView rootView, @NonNull Button btnDeletelook,
      @NonNull Button btnQuicklook, @NonNull Button btnScanelook, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3, @NonNull RelativeLayout rl4,
      @NonNull RelativeLayout rl5, @NonNull RelativeLayout rl6, @NonNull RelativeLayout rl7,
      @NonNull RelativeLayout rl8, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tv8, @NonNull TextView tvDeskName, @NonNull TextView tvEndTime,
      @NonNull TextView tvLookerNum, @NonNull TextView tvPlayerName, @NonNull TextView tvStartTime,
      @NonNull TextView tvState, @NonNull TextView tvTimeLong, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnDeletelook = btnDeletelook;
    this.btnQuicklook = btnQuicklook;
    this.btnScanelook = btnScanelook;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.rl5 = rl5;
    this.rl6 = rl6;
    this.rl7 = rl7;
    this.rl8 = rl8;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tvDeskName = tvDeskName;
    this.tvEndTime = tvEndTime;
    this.tvLookerNum = tvLookerNum;
    this.tvPlayerName = tvPlayerName;
    this.tvStartTime = tvStartTime;
    this.tvState = tvState;
    this.tvTimeLong = tvTimeLong;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlookDetailserviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlookDetailserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. With attachToParent true, a null
    // parent makes the addView below throw.
    View root = inflater.inflate(R.layout.onlook_detailservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result directly, so a layout file missing any of the thirty ids fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static OnlookDetailserviceBinding bind(@NonNull View rootView) {
    // Looks up each child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup assigns id first, so after a break id names exactly the view that was not
      // found.
      Button btnDeletelook = ViewBindings.findChildViewById(rootView, id = R.id.btn_deletelook);
      if (btnDeletelook == null) {
        break missingId;
      }

      Button btnQuicklook = ViewBindings.findChildViewById(rootView, id = R.id.btn_quicklook);
      if (btnQuicklook == null) {
        break missingId;
      }

      Button btnScanelook = ViewBindings.findChildViewById(rootView, id = R.id.btn_scanelook);
      if (btnScanelook == null) {
        break missingId;
      }

      // Example: if rl3 is missing, rl1 and rl2 succeed, id becomes R.id.rl3, the block breaks,
      // and no later id is tried.
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id = R.id.rl1);
      if (rl1 == null) {
        break missingId;
      }

      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id = R.id.rl2);
      if (rl2 == null) {
        break missingId;
      }

      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id = R.id.rl3);
      if (rl3 == null) {
        break missingId;
      }

      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id = R.id.rl4);
      if (rl4 == null) {
        break missingId;
      }

      RelativeLayout rl5 = ViewBindings.findChildViewById(rootView, id = R.id.rl5);
      if (rl5 == null) {
        break missingId;
      }

      RelativeLayout rl6 = ViewBindings.findChildViewById(rootView, id = R.id.rl6);
      if (rl6 == null) {
        break missingId;
      }

      RelativeLayout rl7 = ViewBindings.findChildViewById(rootView, id = R.id.rl7);
      if (rl7 == null) {
        break missingId;
      }

      RelativeLayout rl8 = ViewBindings.findChildViewById(rootView, id = R.id.rl8);
      if (rl8 == null) {
        break missingId;
      }

      TextView titleTxt = ViewBindings.findChildViewById(rootView, id = R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      // The lookup's generic return is checked against Toolbar at this assignment, so a view of
      // another class under toolbar throws here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_back);
      if (toolbarBack == null) {
        break missingId;
      }

      // From here on, only TextViews are looked up, from tv1 through tv_topic.
      TextView tv1 = ViewBindings.findChildViewById(rootView, id = R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      TextView tv2 = ViewBindings.findChildViewById(rootView, id = R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      TextView tv3 = ViewBindings.findChildViewById(rootView, id = R.id.tv3);
      if (tv3 == null) {
        break missingId;
      }

      TextView tv4 = ViewBindings.findChildViewById(rootView, id = R.id.tv4);
      if (tv4 == null) {
        break missingId;
      }

      TextView tv5 = ViewBindings.findChildViewById(rootView, id = R.id.tv5);
      if (tv5 == null) {
        break missingId;
      }

      TextView tv6 = ViewBindings.findChildViewById(rootView, id = R.id.tv6);
      if (tv6 == null) {
        break missingId;
      }

      TextView tv7 = ViewBindings.findChildViewById(rootView, id = R.id.tv7);
      if (tv7 == null) {
        break missingId;
      }

      TextView tv8 = ViewBindings.findChildViewById(rootView, id = R.id.tv8);
      if (tv8 == null) {
        break missingId;
      }

      // The field names drop the underscore of the ids, for example tvDeskName for tv_deskName.
      TextView tvDeskName = ViewBindings.findChildViewById(rootView, id = R.id.tv_deskName);
      if (tvDeskName == null) {
        break missingId;
      }

      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id = R.id.tv_endTime);
      if (tvEndTime == null) {
        break missingId;
      }

      TextView tvLookerNum = ViewBindings.findChildViewById(rootView, id = R.id.tv_lookerNum);
      if (tvLookerNum == null) {
        break missingId;
      }

      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id = R.id.tv_playerName);
      if (tvPlayerName == null) {
        break missingId;
      }

      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id = R.id.tv_startTime);
      if (tvStartTime == null) {
        break missingId;
      }

      TextView tvState = ViewBindings.findChildViewById(rootView, id = R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      TextView tvTimeLong = ViewBindings.findChildViewById(rootView, id = R.id.tv_timeLong);
      if (tvTimeLong == null) {
        break missingId;
      }

      TextView tvTopic = ViewBindings.findChildViewById(rootView, id = R.id.tv_topic);
      if (tvTopic == null) {
        break missingId;
      }

      // This is reached only when all thirty lookups returned non-null views. The cast still
      // throws ClassCastException if rootView is not a ScrollView.
      return new OnlookDetailserviceBinding((ScrollView) rootView, btnDeletelook, btnQuicklook,
          btnScanelook, rl1, rl2, rl3,
          rl4, rl5, rl6, rl7,
          rl8, titleTxt, toolbar, toolbarBack, tv1,
          tv2, tv3, tv4, tv5, tv6, tv7,
          tv8, tvDeskName, tvEndTime, tvLookerNum, tvPlayerName, tvStartTime,
          tvState, tvTimeLong, tvTopic);
    }
    // Example: if tv_topic, the last one checked, is missing, every earlier lookup ran, id equals
    // R.id.tv_topic, and the message ends in its "package:id/tv_topic" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
