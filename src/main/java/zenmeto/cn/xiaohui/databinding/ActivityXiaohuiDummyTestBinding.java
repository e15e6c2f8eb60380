/*
 * Binds the activity_xiaohui_dummy_test layout, whose root is a SmartRefreshLayout, to thirty
 * child views: two Buttons, four EditTexts, an SVGAImageView, two LinearLayouts and twenty-one
 * TextViews. Both inflate overloads end in bind, which looks up the children one by one in the
 * sorted order of their ids. It stops at the first absent view and throws with that id's resource
 * name, so a binding exists only when every view is present. The root itself is exposed twice, as
 * getRoot() and as refreshLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityXiaohuiDummyTestBinding implements ViewBinding {
  /**
   * Holds the same SmartRefreshLayout instance as refreshLayout, since bind passes the cast root
   * for both.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * button1 and button2 are filled from R.id.btn1 and R.id.btn2.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  /**
   * editText1 and editText2 come from R.id.et1 and R.id.et2; editTextConversation and
   * editTextRoute from etConversation and etRoute.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editTextConversation;

  @NonNull
  public final EditText editTextRoute;

  /**
   * Filled from R.id.ivSvga.
   */
  @NonNull
  public final SVGAImageView svgaImage;

  /**
   * linearLayout1 and linearLayout2 come from R.id.li1 and R.id.li2.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * The textViewBtn fields follow the string order of their ids, tvBtn0, tvBtn1, tvBtn10 to
   * tvBtn17, then tvBtn2 to tvBtn9, which is also the order bind checks them in.
   */
  @NonNull
  public final TextView textViewBtn0;

  @NonNull
  public final TextView textViewBtn1;

  @NonNull
  public final TextView textViewBtn10;

  @NonNull
  public final TextView textViewBtn11;

  @NonNull
  public final TextView textViewBtn12;

  @NonNull
  public final TextView textViewBtn13;

  @NonNull
  public final TextView textViewBtn14;

  @NonNull
  public final TextView textViewBtn15;

  @NonNull
  public final TextView textViewBtn16;

  @NonNull
  public final TextView textViewBtn17;

  @NonNull
  public final TextView textViewBtn2;

  @NonNull
  public final TextView textViewBtn3;

  @NonNull
  public final TextView textViewBtn4;

  @NonNull
  public final TextView textViewBtn5;

  @NonNull
  public final TextView textViewBtn6;

  @NonNull
  public final TextView textViewBtn7;

  @NonNull
  public final TextView textViewBtn8;

  @NonNull
  public final TextView textViewBtn9;

  @NonNull
  public final TextView textViewBuglyVersion;

  @NonNull
  public final TextView textViewConversationBtn;

  @NonNull
  public final TextView textViewRouteBtn;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Parameter order must match the call at the end of bind; many neighbouring parameters share a
   * type, so a swapped pair would still compile yet bind the wrong views.
   */
  private ActivityXiaohuiDummyTestBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull Button button1, @NonNull Button button2, @NonNull EditText editText1,
      @NonNull EditText editText2, @NonNull EditText editTextConversation,
      @NonNull EditText editTextRoute, @NonNull SVGAImageView svgaImage,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textViewBtn0, @NonNull TextView textViewBtn1,
      @NonNull TextView textViewBtn10, @NonNull TextView textViewBtn11,
      @NonNull TextView textViewBtn12, @NonNull TextView textViewBtn13,
      @NonNull TextView textViewBtn14, @NonNull TextView textViewBtn15,
      @NonNull TextView textViewBtn16, @NonNull TextView textViewBtn17,
      @NonNull TextView textViewBtn2, @NonNull TextView textViewBtn3,
      @NonNull TextView textViewBtn4, @NonNull TextView textViewBtn5,
      @NonNull TextView textViewBtn6, @NonNull TextView textViewBtn7,
      @NonNull TextView textViewBtn8, @NonNull TextView textViewBtn9,
      @NonNull TextView textViewBuglyVersion, @NonNull TextView textViewConversationBtn,
      @NonNull TextView textViewRouteBtn, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editTextConversation = editTextConversation;
    this.editTextRoute = editTextRoute;
    this.svgaImage = svgaImage;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textViewBtn0 = textViewBtn0;
    this.textViewBtn1 = textViewBtn1;
    this.textViewBtn10 = textViewBtn10;
    this.textViewBtn11 = textViewBtn11;
    this.textViewBtn12 = textViewBtn12;
    this.textViewBtn13 = textViewBtn13;
    this.textViewBtn14 = textViewBtn14;
    this.textViewBtn15 = textViewBtn15;
    this.textViewBtn16 = textViewBtn16;
    this.textViewBtn17 = textViewBtn17;
    this.textViewBtn2 = textViewBtn2;
    this.textViewBtn3 = textViewBtn3;
    this.textViewBtn4 = textViewBtn4;
    this.textViewBtn5 = textViewBtn5;
    this.textViewBtn6 = textViewBtn6;
    this.textViewBtn7 = textViewBtn7;
    this.textViewBtn8 = textViewBtn8;
    this.textViewBtn9 = textViewBtn9;
    this.textViewBuglyVersion = textViewBuglyVersion;
    this.textViewConversationBtn = textViewConversationBtn;
    this.textViewRouteBtn = textViewRouteBtn;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Returns the same object as the public refreshLayout field.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiaohuiDummyTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiaohuiDummyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent is applied by addView below, so it
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_xiaohui_dummy_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiaohuiDummyTestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The lookups follow the sorted id order btn, et, ivSvga, li, then tv; whichever absent view
      // comes first in this order is the one named in the exception.
      id = R.id.btn1;
      // Each result is typed by assignment, so a view found under this id but of another class
      // throws ClassCastException rather than the missing-view error.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.etConversation;
      EditText editTextConversation = ViewBindings.findChildViewById(rootView, id);
      if (editTextConversation == null) {
        break missingId;
      }

      id = R.id.etRoute;
      EditText editTextRoute = ViewBindings.findChildViewById(rootView, id);
      if (editTextRoute == null) {
        break missingId;
      }

      // The declared class in the layout must be SVGAImageView or a subclass for the assignment to
      // succeed.
      id = R.id.ivSvga;
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.li2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The tvBtn ids are checked in string order, so if tvBtn3 and tvBtn12 are both missing,
      // tvBtn12 is reported because it is checked before tvBtn3.
      id = R.id.tvBtn0;
      TextView textViewBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn0 == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView textViewBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn1 == null) {
        break missingId;
      }

      id = R.id.tvBtn10;
      TextView textViewBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn10 == null) {
        break missingId;
      }

      id = R.id.tvBtn11;
      TextView textViewBtn11 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn11 == null) {
        break missingId;
      }

      id = R.id.tvBtn12;
      TextView textViewBtn12 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn12 == null) {
        break missingId;
      }

      id = R.id.tvBtn13;
      TextView textViewBtn13 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn13 == null) {
        break missingId;
      }

      id = R.id.tvBtn14;
      TextView textViewBtn14 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn14 == null) {
        break missingId;
      }

      id = R.id.tvBtn15;
      TextView textViewBtn15 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn15 == null) {
        break missingId;
      }

      id = R.id.tvBtn16;
      TextView textViewBtn16 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn16 == null) {
        break missingId;
      }

      id = R.id.tvBtn17;
      TextView textViewBtn17 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn17 == null) {
        break missingId;
      }

      id = R.id.tvBtn2;
      TextView textViewBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn2 == null) {
        break missingId;
      }

      id = R.id.tvBtn3;
      TextView textViewBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn3 == null) {
        break missingId;
      }

      id = R.id.tvBtn4;
      TextView textViewBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn4 == null) {
        break missingId;
      }

      id = R.id.tvBtn5;
      TextView textViewBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn5 == null) {
        break missingId;
      }

      id = R.id.tvBtn6;
      TextView textViewBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn6 == null) {
        break missingId;
      }

      id = R.id.tvBtn7;
      TextView textViewBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn7 == null) {
        break missingId;
      }

      id = R.id.tvBtn8;
      TextView textViewBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn8 == null) {
        break missingId;
      }

      id = R.id.tvBtn9;
      TextView textViewBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn9 == null) {
        break missingId;
      }

      // The last three TextViews are checked after all tvBtn ids, so they are reported only when
      // every tvBtn view is present.
      id = R.id.tvBuglyVersion;
      TextView textViewBuglyVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuglyVersion == null) {
        break missingId;
      }

      id = R.id.tvConversationBtn;
      TextView textViewConversationBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewConversationBtn == null) {
        break missingId;
      }

      id = R.id.tvRouteBtn;
      TextView textViewRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewRouteBtn == null) {
        break missingId;
      }

      // The cast runs only after all thirty lookups succeed, so a root that is not a
      // SmartRefreshLayout shows up as a ClassCastException only in a layout with no missing
      // views.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The root is cast again for the first argument; it and the last argument are the same
      // object.
      return new ActivityXiaohuiDummyTestBinding((SmartRefreshLayout) rootView, button1, button2,
          editText1, editText2, editTextConversation, editTextRoute, svgaImage, linearLayout1,
          linearLayout2, textViewBtn0, textViewBtn1, textViewBtn10, textViewBtn11, textViewBtn12,
          textViewBtn13, textViewBtn14, textViewBtn15, textViewBtn16, textViewBtn17, textViewBtn2,
          textViewBtn3, textViewBtn4, textViewBtn5, textViewBtn6, textViewBtn7, textViewBtn8,
          textViewBtn9, textViewBuglyVersion, textViewConversationBtn, textViewRouteBtn,
          refreshLayout);
    }
    // Reached only by a break, so id still holds the view that was not found, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
