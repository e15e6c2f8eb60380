/*
 * Binds the views of the item_main_list_detail_revision layout to typed, non-null fields, so
 * callers reach each child without repeated lookups. Control runs from either inflate overload,
 * which inflates the layout and may attach it, into bind, which looks up every required child by
 * ID and passes them all to the private constructor. bind stops at the first ID it cannot find and
 * throws a NullPointerException naming that resource, so a binding that is returned has every
 * field set. The root view must be a ConstraintLayout, and it is stored both as the root and as
 * itemLayout.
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
 * Instances come only from bind, through the private constructor, and every field is final, so a
 * binding always points at the same views for its whole life.
 */
public final class ItemMainListDetailRevisionBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it holds the same object as the public itemLayout
     * field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout commentsContainer;
    /**
     * Not a separate child: bind passes the cast root view here as well, so itemLayout ==
     * getRoot() and changing its layout params or visibility affects the whole item.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ConstraintLayout raiseInfoLayout;

    @NonNull
    public final ImageView raiseThumbImage;

    /**
     * Filled from id_tv_raise_info, a different view from raiseDescText, which comes from
     * tv_raise_info; the two IDs differ only by the prefix.
     */
    @NonNull
    public final TextView raiseInfoText;

    @NonNull
    public final TextView raisePriceText;

    @NonNull
    public final ImageView blueEyeIcon;

    @NonNull
    public final ImageView commentImage;

    @NonNull
    public final ImageView commentIcon;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final ImageView headImage;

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
    public final LinearLayout commentsList;

    @NonNull
    public final LinearLayout likeLayout;

    /**
     * Typed as ConstraintLayout although its ID is ll_raise; if the layout ever makes that view a
     * LinearLayout, the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout raiseLayout;

    @NonNull
    public final LinearLayout shareVideoLayout;

    /**
     * Filled from the recyclerView ID, while raiseList below comes from rvRaiseList; the two lists
     * are separate views.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout fileContainer;

    @NonNull
    public final RelativeLayout seeContainer;

    @NonNull
    public final RelativeLayout videoContainer;

    @NonNull
    public final RecyclerView raiseList;

    @NonNull
    public final TextView commentNumText;

    /**
     * Must be an AutoGetLinesSplitTextView in the XML for tv_content, because bind assigns the
     * lookup result straight to this type.
     */
    @NonNull
    public final AutoGetLinesSplitTextView contentText;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView likeNumText;

    @NonNull
    public final TextView nickText;

    @NonNull
    public final TextView raiseDescText;

    @NonNull
    public final TextView shareVideoDescText;

    /**
     * Filled from tvShowAllContent, and timeText below from tv_time_gone, so the field names do
     * not match their IDs.
     */
    @NonNull
    public final TextView showAllText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView visibleText;

    /**
     * Many parameters share a type, such as fifteen ImageViews in a row, so swapping two arguments
     * in bind still compiles and silently wires fields to the wrong views; keep this order and the
     * call in bind in step.
     */
    private ItemMainListDetailRevisionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout commentsContainer,
            @NonNull ConstraintLayout itemLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull ConstraintLayout raiseInfoLayout,
            @NonNull ImageView raiseThumbImage,
            @NonNull TextView raiseInfoText,
            @NonNull TextView raisePriceText,
            @NonNull ImageView blueEyeIcon,
            @NonNull ImageView commentImage,
            @NonNull ImageView commentIcon,
            @NonNull ImageView deleteIcon,
            @NonNull ImageView fileIcon,
            @NonNull ImageView headImage,
            @NonNull ImageView likeIcon,
            @NonNull ImageView playVideoIcon,
            @NonNull ImageView raiseListIcon,
            @NonNull ImageView shareVideoIcon,
            @NonNull ImageView showDetailIcon,
            @NonNull ImageView videoIcon,
            @NonNull LinearLayout commentLayout,
            @NonNull LinearLayout commentsList,
            @NonNull LinearLayout likeLayout,
            @NonNull ConstraintLayout raiseLayout,
            @NonNull LinearLayout shareVideoLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout fileContainer,
            @NonNull RelativeLayout seeContainer,
            @NonNull RelativeLayout videoContainer,
            @NonNull RecyclerView raiseList,
            @NonNull TextView commentNumText,
            @NonNull AutoGetLinesSplitTextView contentText,
            @NonNull TextView fileNameText,
            @NonNull TextView likeNumText,
            @NonNull TextView nickText,
            @NonNull TextView raiseDescText,
            @NonNull TextView shareVideoDescText,
            @NonNull TextView showAllText,
            @NonNull TextView timeText,
            @NonNull TextView visibleText) {
        // The parameter is named rootView, but it is stored under rootLayout, which getRoot
        // returns.
        this.rootLayout = rootView;
        this.commentsContainer = commentsContainer;
        this.itemLayout = itemLayout;
        this.frameContainer = frameContainer;
        this.raiseInfoLayout = raiseInfoLayout;
        this.raiseThumbImage = raiseThumbImage;
        this.raiseInfoText = raiseInfoText;
        this.raisePriceText = raisePriceText;
        this.blueEyeIcon = blueEyeIcon;
        this.commentImage = commentImage;
        this.commentIcon = commentIcon;
        this.deleteIcon = deleteIcon;
        this.fileIcon = fileIcon;
        this.headImage = headImage;
        this.likeIcon = likeIcon;
        this.playVideoIcon = playVideoIcon;
        this.raiseListIcon = raiseListIcon;
        this.shareVideoIcon = shareVideoIcon;
        this.showDetailIcon = showDetailIcon;
        this.videoIcon = videoIcon;
        this.commentLayout = commentLayout;
        this.commentsList = commentsList;
        this.likeLayout = likeLayout;
        this.raiseLayout = raiseLayout;
        this.shareVideoLayout = shareVideoLayout;
        this.recyclerView = recyclerView;
        this.fileContainer = fileContainer;
        this.seeContainer = seeContainer;
        this.videoContainer = videoContainer;
        this.raiseList = raiseList;
        this.commentNumText = commentNumText;
        this.contentText = contentText;
        this.fileNameText = fileNameText;
        this.likeNumText = likeNumText;
        this.nickText = nickText;
        this.raiseDescText = raiseDescText;
        this.shareVideoDescText = shareVideoDescText;
        this.showAllText = showAllText;
        this.timeText = timeText;
        this.visibleText = visibleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root already typed as ConstraintLayout, so callers can use its layout API
        // without casting.
        return rootLayout;
    }

    @NonNull
    public static ItemMainListDetailRevisionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the returned root is detached and the caller
        // must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainListDetailRevisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but attachToRoot false, so the inflater can build layout params from the
        // parent while this method keeps control of attaching; the returned View is the layout
        // root, not the parent.
        View root = inflater.inflate(R.layout.item_main_list_detail_revision, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException; with false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is attached, if at all, before its children are looked up; the lookups still
        // search the inflated root, not the parent.
        return bind(root);
    }

    @NonNull
    public static ItemMainListDetailRevisionBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed, which is what the error message reports.
        int id;
        // Every successful path returns from inside this block, so execution reaches the code
        // after it only when some lookup has broken out.
        missingId:
        {
            id = R.id.clComments;
            // This is the first lookup, so a missing clComments is reported even if later IDs are
            // missing too, and it happens before the root is cast.
            ConstraintLayout clComments = ViewBindings.findChildViewById(rootView, id);
            if (clComments == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, but only after
            // clComments has been found; the same reference is later passed twice to the
            // constructor.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.fl_container;
            // Each lookup searches the descendants of rootView, and assigning the result to a
            // typed local casts it, so a view of another class under this ID throws
            // ClassCastException rather than breaking out.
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

            id = R.id.ivCommentIcon;
            ImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentIcon == null) {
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

            id = R.id.ll_like;
            LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
            if (llLike == null) {
                break missingId;
            }

            id = R.id.ll_raise;
            // The local type is ConstraintLayout to match the raiseLayout field, despite the ll
            // prefix on the ID.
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
            // The local has the same name as its ID and as the constructor parameter it feeds; it
            // is not the same view as rvRaiseList looked up further down.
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

            id = R.id.rvRaiseList;
            RecyclerView rvRaiseList = ViewBindings.findChildViewById(rootView, id);
            if (rvRaiseList == null) {
                break missingId;
            }

            id = R.id.tv_comment_num;
            TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentNum == null) {
                break missingId;
            }

            id = R.id.tv_content;
            // The custom view class is checked here by the typed assignment, as with every other
            // lookup.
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
            // tv_raise_info feeds raiseDescText, while id_tv_raise_info, looked up earlier, feeds
            // raiseInfoText; mixing them up in the constructor call would compile without error.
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

            id = R.id.tv_visible;
            TextView tvVisible = ViewBindings.findChildViewById(rootView, id);
            if (tvVisible == null) {
                break missingId;
            }

            // rootLayout appears twice, first as the root and then as itemLayout; the other
            // arguments must follow the constructor parameter order exactly.
            return new ItemMainListDetailRevisionBinding(rootLayout, clComments, rootLayout,
                    flContainer, idClRaiseInfo, idIvRaiseThumb, idTvRaiseInfo, idTvRaisePrice,
                    ivBlueEye, ivComment, ivCommentIcon, ivDelete, ivFileIcon, ivHead, ivLike,
                    ivPlayVideo, ivRaiseList, ivShareVideo, ivShowDetail, ivVideo, llComment,
                    llComments, llLike, llRaise, llShareVideo, recyclerView, rlFileContainer,
                    rlSeeContainer, rlVideoContainer, rvRaiseList, tvCommentNum, tvContent,
                    tvFileName, tvLikeNum, tvNick, tvRaiseInfo, tvShareVideoDes, tvShowAllContent,
                    tvTimeGone, tvVisible);
        }
        // Reached only after a break; for example, if iv_head is absent, id holds R.id.iv_head and
        // getResourceName returns its full name in package:type/entry form, ending in id/iv_head.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID in lookup order is reported; fix it and run again to reveal
        // any others.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
