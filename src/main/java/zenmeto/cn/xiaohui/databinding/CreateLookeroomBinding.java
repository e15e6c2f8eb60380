/*
 * Gives typed access to the create_lookeroom layout: a Toolbar with toolbar_back and title_txt
 * inside it, an EditText, four RelativeLayouts and a set of TextViews. inflate builds the view
 * tree and delegates to bind. bind looks up each of the sixteen required children by ID in a fixed
 * order and constructs the binding only when all are present. Otherwise it throws, naming the
 * first absent ID. Every field is final and set once, so a binding always reflects the single tree
 * it was built from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view Binding class for the create_lookeroom.xml layout file.
 */
public final class CreateLookeroomBinding implements ViewBinding {
  /**
   * Unlike CoupleChatContentBinding, no public field aliases the root; getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCreateTopic;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rl4;

  @NonNull
  public final TextView titleTxt;

  /**
   * Typed as the androidx Toolbar, so the view under this ID must be that class or a subclass of
   * it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvDeskName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private CreateLookeroomBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCreateTopic, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2,
      @NonNull RelativeLayout rl3, @NonNull RelativeLayout rl4, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvDeskName, @NonNull TextView tvEndTime, @NonNull TextView tvFinish,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.etCreateTopic = etCreateTopic;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvDeskName = tvDeskName;
    this.tvEndTime = tvEndTime;
    this.tvFinish = tvFinish;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLookeroomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLookeroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root rather than the parent; attaching is done
    // separately below. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.create_lookeroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLookeroomBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the error path. id then holds the ID whose
    // lookup just failed.
    missingId: {
      id = R.id.et_createTopic;
      // The lookup covers descendants of rootView only. The generic result is cast on assignment,
      // so a view of a different class under this ID throws ClassCastException.
      EditText etCreateTopic = ViewBindings.findChildViewById(rootView, id);
      if (etCreateTopic == null) {
        break missingId;
      }

      // The rl1 to rl4 and tv1 to tv4 lookups follow the same pattern. Their order fixes which ID
      // is reported when several are absent: with both rl2 and tv3 missing, the message names rl2.
      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.rl4;
      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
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

      id = R.id.tv_deskName;
      TextView tvDeskName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskName == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast only here, after all sixteen lookups, so a missing child is reported
      // before a non-RelativeLayout root would fail the cast.
      return new CreateLookeroomBinding((RelativeLayout) rootView, etCreateTopic, rl1, rl2, rl3,
          rl4, titleTxt, toolbar, toolbarBack, tv1, tv2, tv3, tv4, tvDeskName, tvEndTime, tvFinish,
          tvStartTime);
    }
    // getResourceName converts the integer ID into its qualified resource name, so the message
    // shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
