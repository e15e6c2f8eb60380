/*
 * Holds direct references to the views of the activity_add_associate_revision layout, so callers
 * can use them without repeated id lookups. The one-argument inflate passes to the three-argument
 * form, which inflates the layout and hands the tree to bind. bind can also be called on a tree
 * inflated elsewhere. It resolves each required child by id in a fixed order, and only when all
 * are found does it call the private constructor, which stores them in final fields. A missing
 * child stops the lookups and raises an exception naming that view's resource id, so a binding
 * object never has an unset field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityAddAssociateRevisionBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind stores the same object here and in flRoot, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flRoot;

  @NonNull
  public final Group groupAppIcon;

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
  public final EditText searchContent;

  @NonNull
  public final ScrollView svLogin;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSearchHit;

  @NonNull
  public final TextView tvSearchMoreDomain;

  @NonNull
  public final TextView tvSearchOrRecommendDomain;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Only stores its arguments; all null checks happen in bind before this is reached, which is why
   * every field can be marked non-null.
   */
  private ActivityAddAssociateRevisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flRoot, @NonNull Group groupAppIcon, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull GridView gvRecommend, @NonNull ImageView ivRegisterTop,
      @NonNull LinearLayout liBottom, @NonNull LinearLayout liInputSearch,
      @NonNull LinearLayout liPopRecommend, @NonNull LinearLayout liSearchDomain,
      @NonNull LinearLayout listBackground, @NonNull EditText searchContent,
      @NonNull ScrollView svLogin, @NonNull TextView tvAppName, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvSearchHit, @NonNull TextView tvSearchMoreDomain,
      @NonNull TextView tvSearchOrRecommendDomain, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.flRoot = flRoot;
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
    this.searchContent = searchContent;
    this.svLogin = svLogin;
    this.tvAppName = tvAppName;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSearchHit = tvSearchHit;
    this.tvSearchMoreDomain = tvSearchMoreDomain;
    this.tvSearchOrRecommendDomain = tvSearchOrRecommendDomain;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed more narrowly than the View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAssociateRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAssociateRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so LayoutInflater can build layout params that
    // suit the parent while leaving attachment to the check below.
    View root = inflater.inflate(R.layout.activity_add_associate_revision, parent, false);
    // A parent must be supplied whenever attachToParent is true, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view still throws even though the root may
    // already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddAssociateRevisionBinding bind(@NonNull View rootView) {
    // Always holds the resource id of the lookup in progress, so after a break it names the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below instead of
    // returning a binding with a null field.
    missingId: {
      // The root itself serves as flRoot, so no lookup is needed; the cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout flRoot = (ConstraintLayout) rootView;

      id = R.id.groupAppIcon;
      // findChildViewById searches below rootView rather than matching rootView itself, and
      // returns null when no view carries the id.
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

      id = R.id.search_content;
      EditText searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.svLogin;
      ScrollView svLogin = ViewBindings.findChildViewById(rootView, id);
      if (svLogin == null) {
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

      // Lookups run in field order, so when several views are absent only the first in this
      // sequence is reported; if both guideStart and tvEmptyTip are missing, for example, the
      // message names guideStart.
      id = R.id.tvWelcomeTitle;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded; rootView is cast again for the private root
      // field, and flRoot is that same object.
      return new ActivityAddAssociateRevisionBinding((ConstraintLayout) rootView, flRoot,
          groupAppIcon, guideEnd, guideStart, gvRecommend, ivRegisterTop, liBottom, liInputSearch,
          liPopRecommend, liSearchDomain, listBackground, searchContent, svLogin, tvAppName,
          tvEmptyTip, tvSearchHit, tvSearchMoreDomain, tvSearchOrRecommendDomain, tvWelcomeTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled with a NullPointerException, so callers of inflate or bind get
    // a failure rather than a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
