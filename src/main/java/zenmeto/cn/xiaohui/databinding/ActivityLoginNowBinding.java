/*
 * Builds a typed holder of the views in the activity_login_now layout, so callers can reach each
 * view through a field instead of looking it up by ID. The inflate methods create the layout and
 * pass its root to bind. bind finds every required view under that root, in a fixed order. If
 * every lookup succeeds, it builds the binding through the private constructor. Otherwise it
 * throws and names the first view it could not find. Once built, the binding only holds
 * references: its fields never change, and getRoot returns the same FrameLayout each time.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.edittext.VerificationCodeView;

/**
 * Each instance belongs to one inflated layout tree. Instances are built only by bind, which
 * passes a non-null view for every parameter, so every public field refers to a real view in that
 * tree.
 */
public final class ActivityLoginNowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the top view of the layout with its
   * concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clVerifyCode;

  /**
   * Uses the app's own VerificationCodeView widget, so code that reads or clears the entered code
   * works through that class's API rather than a plain EditText.
   */
  @NonNull
  public final VerificationCodeView etVerifyCode;

  /**
   * A ConstraintLayout Group has no drawing of its own. Changing its visibility changes the
   * visibility of all the views it references together.
   */
  @NonNull
  public final Group groupAppIcon;

  /**
   * Guidelines are invisible layout anchors. Moving one shifts the views constrained to it instead
   * of changing anything drawn.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final GridView gvRecommend;

  @NonNull
  public final ImageView ivRegisterTop;

  @NonNull
  public final LinearLayout liBottom;

  @NonNull
  public final LinearLayout liInputSearch;

  @NonNull
  public final LinearLayout liPopRecommend;

  @NonNull
  public final LinearLayout liSearchDomain;

  @NonNull
  public final LinearLayout listBackground;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final EditText searchContent;

  @NonNull
  public final TextView sendContent;

  @NonNull
  public final TextView sendTitle;

  @NonNull
  public final ScrollView svLogin;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvReSendCode;

  @NonNull
  public final TextView tvSearchHit;

  @NonNull
  public final TextView tvSearchMoreDomain;

  @NonNull
  public final TextView tvSearchOrRecommendDomain;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcomeTitle;

  @NonNull
  public final TextView vId;

  @NonNull
  public final Guideline vlGuideEnd;

  @NonNull
  public final Guideline vlGuideStart;

  private ActivityLoginNowBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clVerifyCode, @NonNull VerificationCodeView etVerifyCode,
      @NonNull Group groupAppIcon, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull GridView gvRecommend, @NonNull ImageView ivRegisterTop,
      @NonNull LinearLayout liBottom, @NonNull LinearLayout liInputSearch,
      @NonNull LinearLayout liPopRecommend, @NonNull LinearLayout liSearchDomain,
      @NonNull LinearLayout listBackground, @NonNull LinearLayout llBack,
      @NonNull EditText searchContent, @NonNull TextView sendContent, @NonNull TextView sendTitle,
      @NonNull ScrollView svLogin, @NonNull Toolbar toolbar, @NonNull TextView tvAppName,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvReSendCode, @NonNull TextView tvSearchHit,
      @NonNull TextView tvSearchMoreDomain, @NonNull TextView tvSearchOrRecommendDomain,
      @NonNull TextView tvTitle, @NonNull TextView tvWelcomeTitle, @NonNull TextView vId,
      @NonNull Guideline vlGuideEnd, @NonNull Guideline vlGuideStart) {
    this.rootView = rootView;
    this.clVerifyCode = clVerifyCode;
    this.etVerifyCode = etVerifyCode;
    this.groupAppIcon = groupAppIcon;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.gvRecommend = gvRecommend;
    this.ivRegisterTop = ivRegisterTop;
    this.liBottom = liBottom;
    this.liInputSearch = liInputSearch;
    this.liPopRecommend = liPopRecommend;
    this.liSearchDomain = liSearchDomain;
    this.listBackground = listBackground;
    this.llBack = llBack;
    this.searchContent = searchContent;
    this.sendContent = sendContent;
    this.sendTitle = sendTitle;
    this.svLogin = svLogin;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvEmptyTip = tvEmptyTip;
    this.tvReSendCode = tvReSendCode;
    this.tvSearchHit = tvSearchHit;
    this.tvSearchMoreDomain = tvSearchMoreDomain;
    this.tvSearchOrRecommendDomain = tvSearchOrRecommendDomain;
    this.tvTitle = tvTitle;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.vId = vId;
    this.vlGuideEnd = vlGuideEnd;
    this.vlGuideStart = vlGuideStart;
  }

  /**
   * Returns the FrameLayout that was passed to bind. An activity passes this to setContentView
   * after inflating.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters on the layout's root element are not resolved against
   * any container, and nothing is attached.
   */
  @NonNull
  public static ActivityLoginNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent. The parent, if given, is used only to create suitable LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.activity_login_now, parent, false);
    // Attaching is done by hand after inflating. If attachToParent is true while parent is null,
    // addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the freshly inflated root to bind, so inflating and binding an existing view share one
    // lookup path.
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated, such as one from a fragment or an adapter. It must be
   * the root of this same layout, or the lookups and the cast below fail.
   */
  @NonNull
  public static ActivityLoginNowBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup. After a break, it therefore names exactly the view
    // that was missing.
    int id;
    // A labelled block in which every failed lookup breaks out to the error path below. Only when
    // the end of the block is reached with every view found does the method return a binding.
    missingId: {
      id = R.id.clVerifyCode;
      // ViewBindings.findChildViewById searches the root's descendants and skips the root itself.
      // The result is assigned straight to the expected type, so a view with the right ID but the
      // wrong class fails with a ClassCastException.
      ConstraintLayout clVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (clVerifyCode == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      VerificationCodeView etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.groupAppIcon;
      Group groupAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupAppIcon == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      // Resource IDs use the layout's own spelling. For example, gv_recommend maps to the field
      // gvRecommend, so renaming an ID in the XML changes both the lookup here and the field name.
      id = R.id.gv_recommend;
      GridView gvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (gvRecommend == null) {
        break missingId;
      }

      id = R.id.ivRegisterTop;
      ImageView ivRegisterTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterTop == null) {
        break missingId;
      }

      id = R.id.li_bottom;
      LinearLayout liBottom = ViewBindings.findChildViewById(rootView, id);
      if (liBottom == null) {
        break missingId;
      }

      id = R.id.li_input_search;
      LinearLayout liInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (liInputSearch == null) {
        break missingId;
      }

      id = R.id.li_pop_recommend;
      LinearLayout liPopRecommend = ViewBindings.findChildViewById(rootView, id);
      if (liPopRecommend == null) {
        break missingId;
      }

      id = R.id.li_search_domain;
      LinearLayout liSearchDomain = ViewBindings.findChildViewById(rootView, id);
      if (liSearchDomain == null) {
        break missingId;
      }

      id = R.id.list_background;
      LinearLayout listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.search_content;
      EditText searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.sendContent;
      TextView sendContent = ViewBindings.findChildViewById(rootView, id);
      if (sendContent == null) {
        break missingId;
      }

      id = R.id.sendTitle;
      TextView sendTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendTitle == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first miss. For example, if the layout lacked
      // svLogin, every lookup from clVerifyCode through sendTitle succeeds, id becomes
      // R.id.svLogin, the break runs, and the exception names svLogin's resource.
      id = R.id.svLogin;
      ScrollView svLogin = ViewBindings.findChildViewById(rootView, id);
      if (svLogin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tvReSendCode;
      TextView tvReSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReSendCode == null) {
        break missingId;
      }

      id = R.id.tv_search_hit;
      TextView tvSearchHit = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHit == null) {
        break missingId;
      }

      id = R.id.tv_search_more_domain;
      TextView tvSearchMoreDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMoreDomain == null) {
        break missingId;
      }

      id = R.id.tv_search_or_recommend_domain;
      TextView tvSearchOrRecommendDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchOrRecommendDomain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWelcomeTitle;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.v_id;
      TextView vId = ViewBindings.findChildViewById(rootView, id);
      if (vId == null) {
        break missingId;
      }

      id = R.id.vlGuideEnd;
      Guideline vlGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (vlGuideEnd == null) {
        break missingId;
      }

      id = R.id.vlGuideStart;
      Guideline vlGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (vlGuideStart == null) {
        break missingId;
      }

      // The root is cast without a check. Binding a root that is not a FrameLayout throws a
      // ClassCastException here, even after every child lookup has succeeded.
      return new ActivityLoginNowBinding((FrameLayout) rootView, clVerifyCode, etVerifyCode,
          groupAppIcon, guideEnd, guideStart, gvRecommend, ivRegisterTop, liBottom, liInputSearch,
          liPopRecommend, liSearchDomain, listBackground, llBack, searchContent, sendContent,
          sendTitle, svLogin, toolbar, tvAppName, tvEmptyTip, tvReSendCode, tvSearchHit,
          tvSearchMoreDomain, tvSearchOrRecommendDomain, tvTitle, tvWelcomeTitle, vId, vlGuideEnd,
          vlGuideStart);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The message names the one view the inflated layout did not
    // contain.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
