/*
 * Holds direct references to the child views of the item_main_list_revision layout, so callers
 * reach each view through a field instead of a repeated id lookup. The inflate overloads build the
 * view tree and always pass its root to bind. bind looks up each required child by id and hands
 * them all to the private constructor. getRoot returns the outer ConstraintLayout. If any required
 * child is missing, bind throws a NullPointerException that names the first id it could not find,
 * and no binding is created.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.noticeboard.view.AutoGetLinesSplitTextView;

/**
 * Instances are immutable holders: every field is final and set once in the private constructor,
 * so the only way to get one is through bind, directly or via inflate.
 */
public final class ItemMainListRevisionBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it, and it is the same
   * object as itemLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind passes the root view for this parameter as well, so itemLayout and getRoot() always refer
   * to one and the same ConstraintLayout rather than a child of it.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final View divider;

  /**
   * Bound from the view with id divider2; divider is bound from id divider.
   */
  @NonNull
  public final View secondDivider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout raiseInfoLayout;

  @NonNull
  public final ImageView raiseThumb;

  @NonNull
  public final TextView raiseInfoLabel;

  @NonNull
  public final TextView raisePrice;

  @NonNull
  public final ImageView blueEye;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView playVideoIcon;

  @NonNull
  public final ImageView raiseListIcon;

  @NonNull
  public final ImageView shareVideoIcon;

  @NonNull
  public final ImageView showDetailIcon;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final LinearLayout dividerContainer;

  @NonNull
  public final LinearLayout likeLayout;

  /**
   * Declared as ConstraintLayout, so the layout must use a ConstraintLayout (or subclass) for id
   * ll_raise, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout raiseLayout;

  @NonNull
  public final LinearLayout shareVideoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout fileContainer;

  @NonNull
  public final RelativeLayout seeContainer;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final TextView commentNum;

  /**
   * The view with id tv_content must be an AutoGetLinesSplitTextView (or subclass), because bind
   * assigns it to a variable of that type.
   */
  @NonNull
  public final AutoGetLinesSplitTextView content;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView nick;

  @NonNull
  public final TextView raiseInfoText;

  @NonNull
  public final TextView shareVideoDesc;

  @NonNull
  public final TextView showAllContent;

  @NonNull
  public final TextView timeGone;

  @NonNull
  public final TextView viewNote;

  @NonNull
  public final TextView visibleText;

  /**
   * Arguments are matched by position only, and many share a type (for example ten plain
   * TextViews). Swapping two of them still compiles but silently binds the wrong view to a field,
   * so the order here must match the call in bind exactly.
   */
  private ItemMainListRevisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull View divider, @NonNull View divider2,
      @NonNull FrameLayout flContainer, @NonNull ConstraintLayout idClRaiseInfo,
      @NonNull ImageView idIvRaiseThumb, @NonNull TextView idTvRaiseInfo,
      @NonNull TextView idTvRaisePrice, @NonNull ImageView ivBlueEye,
      @NonNull ImageView ivComment, @NonNull ImageView ivDelete, @NonNull ImageView ivFileIcon,
      @NonNull ImageView ivHead, @NonNull ImageView ivLike, @NonNull ImageView ivPlayVideo,
      @NonNull ImageView ivRaiseList, @NonNull ImageView ivShareVideo,
      @NonNull ImageView ivShowDetail, @NonNull ImageView ivVideo, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llComments, @NonNull LinearLayout llDividerContainer,
      @NonNull LinearLayout llLike, @NonNull ConstraintLayout llRaise,
      @NonNull LinearLayout llShareVideo, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlFileContainer, @NonNull RelativeLayout rlSeeContainer,
      @NonNull RelativeLayout rlVideoContainer, @NonNull TextView tvCommentNum,
      @NonNull AutoGetLinesSplitTextView tvContent, @NonNull TextView tvFileName,
      @NonNull TextView tvLikeNum, @NonNull TextView tvNick, @NonNull TextView tvRaiseInfo,
      @NonNull TextView tvShareVideoDes, @NonNull TextView tvShowAllContent,
      @NonNull TextView tvTimeGone, @NonNull TextView tvViewNote, @NonNull TextView tvVisible) {
    this.rootView = rootView;
    this.itemLayout = clItem;
    this.divider = divider;
    this.secondDivider = divider2;
    this.container = flContainer;
    this.raiseInfoLayout = idClRaiseInfo;
    this.raiseThumb = idIvRaiseThumb;
    this.raiseInfoLabel = idTvRaiseInfo;
    this.raisePrice = idTvRaisePrice;
    this.blueEye = ivBlueEye;
    this.commentIcon = ivComment;
    this.deleteIcon = ivDelete;
    this.fileIcon = ivFileIcon;
    this.head = ivHead;
    this.likeIcon = ivLike;
    this.playVideoIcon = ivPlayVideo;
    this.raiseListIcon = ivRaiseList;
    this.shareVideoIcon = ivShareVideo;
    this.showDetailIcon = ivShowDetail;
    this.videoIcon = ivVideo;
    this.commentLayout = llComment;
    this.commentsLayout = llComments;
    this.dividerContainer = llDividerContainer;
    this.likeLayout = llLike;
    this.raiseLayout = llRaise;
    this.shareVideoLayout = llShareVideo;
    this.recyclerView = recyclerView;
    this.fileContainer = rlFileContainer;
    this.seeContainer = rlSeeContainer;
    this.videoContainer = rlVideoContainer;
    this.commentNum = tvCommentNum;
    this.content = tvContent;
    this.fileName = tvFileName;
    this.likeNum = tvLikeNum;
    this.nick = tvNick;
    this.raiseInfoText = tvRaiseInfo;
    this.shareVideoDesc = tvShareVideoDes;
    this.showAllContent = tvShowAllContent;
    this.timeGone = tvTimeGone;
    this.viewNote = tvViewNote;
    this.visibleText = tvVisible;
  }

  /**
   * Returns the outermost view of the inflated layout; this is the view a caller adds to a
   * hierarchy or returns from an adapter.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from its layout_ attributes until it is
   * added to some parent later.
   */
  @NonNull
  public static ItemMainListRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ItemMainListRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. That way the returned
    // view is the layout's own root rather than parent, while parent still supplies the
    // LayoutParams type for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.item_main_list_revision, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so bind below still receives the layout root and
      // not the parent.
      parent.addView(root);
    }
    // The binding's lookups run against the freshly inflated tree; a layout missing any required
    // id fails here.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on entry throws a ClassCastException before
   * any lookup. Lookups run in a fixed order and stop at the first one that returns null.
   */
  @NonNull
  public static ItemMainListRevisionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. The id
    // variable is assigned before each lookup so that, at that point, it holds the id of the
    // lookup that failed.
    missingId: {
      // The root is not looked up by id; it is reused directly as the itemLayout argument.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.divider;
      // findChildViewById looks for a view with this id below rootView and returns null when there
      // is none. That null result is what routes control to the error path instead of an immediate
      // exception.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fl_container;
      // The lookup is generic, so the declared variable type chooses the cast. A view of a
      // different class under this id would throw a ClassCastException, not be reported as
      // missing.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.id_cl_raise_info;
      ConstraintLayout idClRaiseInfo = ViewBindings.findChildViewById(rootView, id);
      if (idClRaiseInfo == null) {
        break missingId;
      }

      id = R.id.id_iv_raise_thumb;
      ImageView idIvRaiseThumb = ViewBindings.findChildViewById(rootView, id);
      if (idIvRaiseThumb == null) {
        break missingId;
      }

      id = R.id.id_tv_raise_info;
      TextView idTvRaiseInfo = ViewBindings.findChildViewById(rootView, id);
      if (idTvRaiseInfo == null) {
        break missingId;
      }

      id = R.id.id_tv_raise_price;
      TextView idTvRaisePrice = ViewBindings.findChildViewById(rootView, id);
      if (idTvRaisePrice == null) {
        break missingId;
      }

      id = R.id.iv_blue_eye;
      ImageView ivBlueEye = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueEye == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.iv_raise_list;
      ImageView ivRaiseList = ViewBindings.findChildViewById(rootView, id);
      if (ivRaiseList == null) {
        break missingId;
      }

      id = R.id.iv_share_video;
      ImageView ivShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareVideo == null) {
        break missingId;
      }

      id = R.id.iv_show_detail;
      ImageView ivShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivShowDetail == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_comments;
      LinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.ll_divider_container;
      LinearLayout llDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDividerContainer == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_raise;
      // Typed as ConstraintLayout despite the ll_ prefix of its id; the type here, not the id,
      // decides what the layout must contain.
      ConstraintLayout llRaise = ViewBindings.findChildViewById(rootView, id);
      if (llRaise == null) {
        break missingId;
      }

      id = R.id.ll_share_video;
      LinearLayout llShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShareVideo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_file_container;
      RelativeLayout rlFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFileContainer == null) {
        break missingId;
      }

      id = R.id.rl_see_container;
      RelativeLayout rlSeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSeeContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // Cast to the custom text view class; a plain TextView under tv_content would fail here with
      // a ClassCastException.
      AutoGetLinesSplitTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_raise_info;
      TextView tvRaiseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRaiseInfo == null) {
        break missingId;
      }

      id = R.id.tv_share_video_des;
      TextView tvShareVideoDes = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVideoDes == null) {
        break missingId;
      }

      id = R.id.tvShowAllContent;
      TextView tvShowAllContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllContent == null) {
        break missingId;
      }

      id = R.id.tv_time_gone;
      TextView tvTimeGone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeGone == null) {
        break missingId;
      }

      id = R.id.tv_view_note;
      TextView tvViewNote = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNote == null) {
        break missingId;
      }

      id = R.id.tv_visible;
      TextView tvVisible = ViewBindings.findChildViewById(rootView, id);
      // This is the last required lookup. Only if every one of the lookups above found its view
      // does control reach the constructor call.
      if (tvVisible == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as clItem. Both end up as the
      // same ConstraintLayout.
      return new ItemMainListRevisionBinding((ConstraintLayout) rootView, clItem, divider, divider2,
          flContainer, idClRaiseInfo, idIvRaiseThumb, idTvRaiseInfo, idTvRaisePrice, ivBlueEye,
          ivComment, ivDelete, ivFileIcon, ivHead, ivLike, ivPlayVideo, ivRaiseList, ivShareVideo,
          ivShowDetail, ivVideo, llComment, llComments, llDividerContainer, llLike, llRaise,
          llShareVideo, recyclerView, rlFileContainer, rlSeeContainer, rlVideoContainer,
          tvCommentNum, tvContent, tvFileName, tvLikeNum, tvNick, tvRaiseInfo, tvShareVideoDes,
          tvShowAllContent, tvTimeGone, tvViewNote, tvVisible);
    }
    // Converts the numeric id of the failed lookup into its full resource name
    // (package:type/entry). For example, a missing tv_nick yields a message ending in id/tv_nick
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, so callers see the same exception type
    // they would get from dereferencing an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
