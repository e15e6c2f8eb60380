/*
 * Binds the views of R.layout.activity_add_upcoming_task, whose root is a LinearLayout, to
 * seventeen typed public fields. Either inflate overload passes the root to bind, which looks up
 * every child by id. If one is missing, bind throws and names the first one it cannot find;
 * otherwise it passes all of them, with the root, to the private constructor. Instances are
 * immutable and can only come from bind.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Five ImageView fields and ten TextView fields share their types, so only their names, not their
 * types, tell them apart when code reads or assigns them.
 */
public final class ActivityAddUpcomingTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTaskContent;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final LinearLayout llToobar;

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
  public final TextView tvAllocate;

  @NonNull
  public final TextView tvChaosong;

  @NonNull
  public final TextView tvNotifytime;

  @NonNull
  public final TextView tvSeepeople;

  @NonNull
  public final TextView tvStoptime;

  /**
   * Parameters are positional and many share a type, so swapping two TextView or ImageView
   * arguments in the call from bind would still compile but would leave fields pointing at the
   * wrong views.
   */
  private ActivityAddUpcomingTaskBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTaskContent, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView iv5,
      @NonNull LinearLayout llToobar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvAllocate, @NonNull TextView tvChaosong, @NonNull TextView tvNotifytime,
      @NonNull TextView tvSeepeople, @NonNull TextView tvStoptime) {
    this.rootView = rootView;
    this.etTaskContent = etTaskContent;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.llToobar = llToobar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAllocate = tvAllocate;
    this.tvChaosong = tvChaosong;
    this.tvNotifytime = tvNotifytime;
    this.tvSeepeople = tvSeepeople;
    this.tvStoptime = tvStoptime;
  }

  /**
   * Returns the same LinearLayout that bind received, typed so that no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and false, so the root is
   * left unattached.
   */
  @NonNull
  public static ActivityAddUpcomingTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUpcomingTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout; addView below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_upcoming_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A successful inflation does not mean the ids are present; bind still checks all seventeen
    // and throws if one is absent.
    return bind(root);
  }

  /**
   * Checks run from etTaskContent through tvStoptime, in the same order as the fields; if both iv3
   * and tv2 are absent, the error names only iv3 because its check comes first.
   */
  @NonNull
  public static ActivityAddUpcomingTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.et_task_content;
      EditText etTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (etTaskContent == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.ll_toobar;
      LinearLayout llToobar = ViewBindings.findChildViewById(rootView, id);
      if (llToobar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_allocate;
      TextView tvAllocate = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocate == null) {
        break missingId;
      }

      id = R.id.tv_chaosong;
      TextView tvChaosong = ViewBindings.findChildViewById(rootView, id);
      if (tvChaosong == null) {
        break missingId;
      }

      id = R.id.tv_notifytime;
      TextView tvNotifytime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifytime == null) {
        break missingId;
      }

      id = R.id.tv_seepeople;
      TextView tvSeepeople = ViewBindings.findChildViewById(rootView, id);
      if (tvSeepeople == null) {
        break missingId;
      }

      id = R.id.tv_stoptime;
      TextView tvStoptime = ViewBindings.findChildViewById(rootView, id);
      if (tvStoptime == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views; the cast of rootView to
      // LinearLayout throws a ClassCastException if bind was given a root of another type.
      return new ActivityAddUpcomingTaskBinding((LinearLayout) rootView, etTaskContent, iv1, iv2,
          iv3, iv4, iv5, llToobar, tv1, tv2, tv3, tv4, tv5, tvAllocate, tvChaosong, tvNotifytime,
          tvSeepeople, tvStoptime);
    }
    // Resolves the saved id to its full resource name, so the message shows, for instance,
    // id/tv_stoptime instead of a raw integer when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull promise of bind and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
