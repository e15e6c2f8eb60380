/*
 * Gives typed access to the views in the layout activity_enterprise_contact_detail_new, so callers
 * reach each widget through a field instead of looking it up by id. The call path is inflate,
 * which builds the view tree, then bind, which looks up each required view under the root and
 * passes them all to the private constructor. bind fails fast: the first id it cannot find stops
 * the walk and is reported by its resource name. The root is a FrameLayout and is exposed twice,
 * through getRoot and through flEnterpriseContactContainer. One nested layout is wrapped in its
 * own binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.PersonalCardNewItem;

/**
 * Each instance is immutable once built, and every public field holds a non-null view because only
 * bind can call the constructor. Holding an instance keeps a reference to the whole inflated view
 * tree.
 */
public final class ActivityEnterpriseContactDetailNewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires. It is
     * the same FrameLayout object that flEnterpriseContactContainer holds.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout chattingSetting;

    @NonNull
    public final ConstraintLayout clBottomButtonContainer;

    @NonNull
    public final ConstraintLayout clMainContainer;

    @NonNull
    public final ConstraintLayout clQrCode;

    @NonNull
    public final ConstraintLayout clUserTag;

    @NonNull
    public final Switch destroymsgSwitcher;

    /**
     * Not a separate child view: bind fills this from the root itself with a cast, so it is the
     * same object getRoot returns.
     */
    @NonNull
    public final FrameLayout flEnterpriseContactContainer;

    @NonNull
    public final ImageView hint;

    @NonNull
    public final ConstraintLayout idClUserNotice;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references, so changing this
     * one view shows or hides all of its members at once. The same holds for idGroupShowNotice
     * below.
     */
    @NonNull
    public final Group idGroupNoticeEmpty;

    @NonNull
    public final Group idGroupShowNotice;

    @NonNull
    public final ImageView idIvNoticeEmpty;

    /**
     * idIvNoticeImage1 through idIvNoticeImage4 are four fixed slots. Each one is looked up
     * separately in bind, so a layout missing any one of them fails the whole bind.
     */
    @NonNull
    public final ImageView idIvNoticeImage1;

    @NonNull
    public final ImageView idIvNoticeImage2;

    @NonNull
    public final ImageView idIvNoticeImage3;

    @NonNull
    public final ImageView idIvNoticeImage4;

    @NonNull
    public final TextView idTvNoticeEmpty;

    @NonNull
    public final TextView idTvNoticeTitle;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBlackStatus;

    @NonNull
    public final ImageView ivBtnAudioCall;

    @NonNull
    public final ImageView ivBtnSendEmail;

    @NonNull
    public final ImageView ivBtnVideoCall;

    @NonNull
    public final ImageView ivDestroymsg;

    @NonNull
    public final ImageView ivEnter;

    /**
     * Typed as the AppCompat class, not plain ImageView. The view under this id in the layout must
     * be an AppCompatImageView or a subclass, or the assignment in bind throws ClassCastException.
     * tvGroupGrade and llGroupGrade carry the same kind of type requirement.
     */
    @NonNull
    public final AppCompatImageView ivGradeArrow;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivSendMsg;

    /**
     * Holds a nested binding rather than a view. bind finds the included layout's root by id and
     * hands it to IncludeGroupGradeMaskBinding.bind, so the nested views are reached through this
     * object's own fields.
     */
    @NonNull
    public final IncludeGroupGradeMaskBinding layoutGroupMask;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final LinearLayout llContactUserSetting;

    @NonNull
    public final LinearLayout llEnterpriseContactContainer;

    @NonNull
    public final LinearLayoutCompat llGroupGrade;

    @NonNull
    public final ConstraintLayout llMessageNoDisturb;

    @NonNull
    public final TextView r1T1;

    @NonNull
    public final RelativeLayout rlClearhistory;

    @NonNull
    public final RelativeLayout rlDestroymsg;

    @NonNull
    public final RelativeLayout rlSecretmsg;

    @NonNull
    public final RelativeLayout searchHistory;

    @NonNull
    public final Switch switchNoDisturbEnable;

    @NonNull
    public final Switch switcher;

    @NonNull
    public final TextView tvBlackStatus;

    @NonNull
    public final TextView tvBtnAudioCall;

    @NonNull
    public final TextView tvBtnSendEmail;

    @NonNull
    public final TextView tvBtnVideoCall;

    @NonNull
    public final TextView tvDestroymsg;

    @NonNull
    public final AppCompatTextView tvGroupGrade;

    @NonNull
    public final TextView tvQrCodeTitle;

    @NonNull
    public final TextView tvSendMsg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserRemarkTags;

    @NonNull
    public final TextView tvUserTagTitle;

    /**
     * PersonalCardNewItem is an app view class, so the layout must declare that class, or a
     * subclass, for this id.
     */
    @NonNull
    public final PersonalCardNewItem vPersonalCard;

    private ActivityEnterpriseContactDetailNewBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout chattingSetting, @NonNull ConstraintLayout clBottomButtonContainer,
            @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clQrCode,
            @NonNull ConstraintLayout clUserTag, @NonNull Switch destroymsgSwitcher,
            @NonNull FrameLayout flEnterpriseContactContainer, @NonNull ImageView hint,
            @NonNull ConstraintLayout idClUserNotice, @NonNull Group idGroupNoticeEmpty,
            @NonNull Group idGroupShowNotice, @NonNull ImageView idIvNoticeEmpty, @NonNull ImageView idIvNoticeImage1,
            @NonNull ImageView idIvNoticeImage2, @NonNull ImageView idIvNoticeImage3,
            @NonNull ImageView idIvNoticeImage4, @NonNull TextView idTvNoticeEmpty, @NonNull TextView idTvNoticeTitle,
            @NonNull ImageView ivArrow, @NonNull ImageView ivBack, @NonNull ImageView ivBlackStatus,
            @NonNull ImageView ivBtnAudioCall, @NonNull ImageView ivBtnSendEmail, @NonNull ImageView ivBtnVideoCall,
            @NonNull ImageView ivDestroymsg, @NonNull ImageView ivEnter, @NonNull AppCompatImageView ivGradeArrow,
            @NonNull ImageView ivLoading, @NonNull ImageView ivMore, @NonNull ImageView ivQrCode,
            @NonNull ImageView ivSendMsg, @NonNull IncludeGroupGradeMaskBinding layoutGroupMask,
            @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout llContactUserSetting,
            @NonNull LinearLayout llEnterpriseContactContainer, @NonNull LinearLayoutCompat llGroupGrade,
            @NonNull ConstraintLayout llMessageNoDisturb, @NonNull TextView r1T1,
            @NonNull RelativeLayout rlClearhistory, @NonNull RelativeLayout rlDestroymsg,
            @NonNull RelativeLayout rlSecretmsg, @NonNull RelativeLayout searchHistory,
            @NonNull Switch switchNoDisturbEnable, @NonNull Switch switcher, @NonNull TextView tvBlackStatus,
            @NonNull TextView tvBtnAudioCall, @NonNull TextView tvBtnSendEmail, @NonNull TextView tvBtnVideoCall,
            @NonNull TextView tvDestroymsg, @NonNull AppCompatTextView tvGroupGrade, @NonNull TextView tvQrCodeTitle,
            @NonNull TextView tvSendMsg, @NonNull TextView tvTitle, @NonNull TextView tvUserRemarkTags,
            @NonNull TextView tvUserTagTitle, @NonNull PersonalCardNewItem vPersonalCard) {
        // Plain field assignments, with no checks or copies.
        this.rootView = rootView;
        this.chattingSetting = chattingSetting;
        this.clBottomButtonContainer = clBottomButtonContainer;
        this.clMainContainer = clMainContainer;
        this.clQrCode = clQrCode;
        this.clUserTag = clUserTag;
        this.destroymsgSwitcher = destroymsgSwitcher;
        this.flEnterpriseContactContainer = flEnterpriseContactContainer;
        this.hint = hint;
        this.idClUserNotice = idClUserNotice;
        this.idGroupNoticeEmpty = idGroupNoticeEmpty;
        this.idGroupShowNotice = idGroupShowNotice;
        this.idIvNoticeEmpty = idIvNoticeEmpty;
        this.idIvNoticeImage1 = idIvNoticeImage1;
        this.idIvNoticeImage2 = idIvNoticeImage2;
        this.idIvNoticeImage3 = idIvNoticeImage3;
        this.idIvNoticeImage4 = idIvNoticeImage4;
        this.idTvNoticeEmpty = idTvNoticeEmpty;
        this.idTvNoticeTitle = idTvNoticeTitle;
        this.ivArrow = ivArrow;
        this.ivBack = ivBack;
        this.ivBlackStatus = ivBlackStatus;
        this.ivBtnAudioCall = ivBtnAudioCall;
        this.ivBtnSendEmail = ivBtnSendEmail;
        this.ivBtnVideoCall = ivBtnVideoCall;
        this.ivDestroymsg = ivDestroymsg;
        this.ivEnter = ivEnter;
        this.ivGradeArrow = ivGradeArrow;
        this.ivLoading = ivLoading;
        this.ivMore = ivMore;
        this.ivQrCode = ivQrCode;
        this.ivSendMsg = ivSendMsg;
        this.layoutGroupMask = layoutGroupMask;
        this.layoutTop = layoutTop;
        this.llContactUserSetting = llContactUserSetting;
        this.llEnterpriseContactContainer = llEnterpriseContactContainer;
        this.llGroupGrade = llGroupGrade;
        this.llMessageNoDisturb = llMessageNoDisturb;
        this.r1T1 = r1T1;
        this.rlClearhistory = rlClearhistory;
        this.rlDestroymsg = rlDestroymsg;
        this.rlSecretmsg = rlSecretmsg;
        this.searchHistory = searchHistory;
        this.switchNoDisturbEnable = switchNoDisturbEnable;
        this.switcher = switcher;
        this.tvBlackStatus = tvBlackStatus;
        this.tvBtnAudioCall = tvBtnAudioCall;
        this.tvBtnSendEmail = tvBtnSendEmail;
        this.tvBtnVideoCall = tvBtnVideoCall;
        this.tvDestroymsg = tvDestroymsg;
        this.tvGroupGrade = tvGroupGrade;
        this.tvQrCodeTitle = tvQrCodeTitle;
        this.tvSendMsg = tvSendMsg;
        this.tvTitle = tvTitle;
        this.tvUserRemarkTags = tvUserRemarkTags;
        this.tvUserTagTitle = tvUserTagTitle;
        this.vPersonalCard = vPersonalCard;
    }

    /**
     * Returns the outermost view of the layout, the one a caller would attach to a window or
     * parent. It is always a FrameLayout because bind casts the root to that type.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching. The caller must add
     * getRoot() to the view hierarchy itself.
     */
    @NonNull
    public static ActivityEnterpriseContactDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build layout params from, so the
        // root's layout_width and layout_height attributes do not take effect until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. If attachToParent is true, parent must be
     * non-null, because it is passed straight to addView.
     */
    @NonNull
    public static ActivityEnterpriseContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root and not the
        // parent. If attachToRoot were true, inflate would return the parent, and bind would then
        // search and cast the wrong view. The parent is still passed so the root gets layout
        // params that match it.
        View root = inflater.inflate(R.layout.activity_enterprise_contact_detail_new, parent, false);
        // Attaching by hand after inflating keeps the returned root fixed to the layout's root
        // while still honouring the caller's request to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing required view makes bind throw here, after the root may already have been
        // added to parent.
        return bind(root);
    }

    /**
     * Accepts a view that was already inflated from this layout, for example one found inside a
     * larger tree. rootView must be a FrameLayout, and each id must resolve to a view of the
     * declared type. A wrong type throws ClassCastException at the assignment that receives the
     * generic result, and a missing id throws NullPointerException.
     */
    @NonNull
    public static ActivityEnterpriseContactDetailNewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by resource name.
        int id;
        // The labelled block separates success from failure. Every break jumps past the return to
        // the error code below, so that code runs only when a lookup came back null. Lookups run
        // in a fixed order and stop at the first miss, so only one absent id is reported even if
        // several are missing.
        missingId: {
            // ViewBindings.findChildViewById searches the views below rootView and returns the
            // match cast to the type of the variable it is assigned to. Example: if
            // chatting_setting is present but clBottomButtonContainer is absent, id holds
            // R.id.clBottomButtonContainer when the break fires, and that name appears in the
            // exception.
            id = R.id.chatting_setting;
            LinearLayout chattingSetting = ViewBindings.findChildViewById(rootView, id);
            if (chattingSetting == null) {
                break missingId;
            }

            id = R.id.clBottomButtonContainer;
            ConstraintLayout clBottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (clBottomButtonContainer == null) {
                break missingId;
            }

            id = R.id.clMainContainer;
            ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
            if (clMainContainer == null) {
                break missingId;
            }

            id = R.id.clQrCode;
            ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
            if (clQrCode == null) {
                break missingId;
            }

            id = R.id.clUserTag;
            ConstraintLayout clUserTag = ViewBindings.findChildViewById(rootView, id);
            if (clUserTag == null) {
                break missingId;
            }

            id = R.id.destroymsg_switcher;
            Switch destroymsgSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (destroymsgSwitcher == null) {
                break missingId;
            }

            // No lookup and no id update here. The container is the root itself, so it comes from
            // a cast, and a non-FrameLayout root throws ClassCastException at this point.
            FrameLayout flEnterpriseContactContainer = (FrameLayout) rootView;

            id = R.id.hint;
            ImageView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.idClUserNotice;
            ConstraintLayout idClUserNotice = ViewBindings.findChildViewById(rootView, id);
            if (idClUserNotice == null) {
                break missingId;
            }

            id = R.id.idGroupNoticeEmpty;
            Group idGroupNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (idGroupNoticeEmpty == null) {
                break missingId;
            }

            id = R.id.idGroupShowNotice;
            Group idGroupShowNotice = ViewBindings.findChildViewById(rootView, id);
            if (idGroupShowNotice == null) {
                break missingId;
            }

            id = R.id.idIvNoticeEmpty;
            ImageView idIvNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (idIvNoticeEmpty == null) {
                break missingId;
            }

            id = R.id.idIvNoticeImage1;
            ImageView idIvNoticeImage1 = ViewBindings.findChildViewById(rootView, id);
            if (idIvNoticeImage1 == null) {
                break missingId;
            }

            id = R.id.idIvNoticeImage2;
            ImageView idIvNoticeImage2 = ViewBindings.findChildViewById(rootView, id);
            if (idIvNoticeImage2 == null) {
                break missingId;
            }

            id = R.id.idIvNoticeImage3;
            ImageView idIvNoticeImage3 = ViewBindings.findChildViewById(rootView, id);
            if (idIvNoticeImage3 == null) {
                break missingId;
            }

            id = R.id.idIvNoticeImage4;
            ImageView idIvNoticeImage4 = ViewBindings.findChildViewById(rootView, id);
            if (idIvNoticeImage4 == null) {
                break missingId;
            }

            id = R.id.idTvNoticeEmpty;
            TextView idTvNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (idTvNoticeEmpty == null) {
                break missingId;
            }

            id = R.id.idTvNoticeTitle;
            TextView idTvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (idTvNoticeTitle == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_black_status;
            ImageView ivBlackStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivBlackStatus == null) {
                break missingId;
            }

            id = R.id.ivBtnAudioCall;
            ImageView ivBtnAudioCall = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnAudioCall == null) {
                break missingId;
            }

            id = R.id.ivBtnSendEmail;
            ImageView ivBtnSendEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnSendEmail == null) {
                break missingId;
            }

            id = R.id.ivBtnVideoCall;
            ImageView ivBtnVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnVideoCall == null) {
                break missingId;
            }

            id = R.id.iv_destroymsg;
            ImageView ivDestroymsg = ViewBindings.findChildViewById(rootView, id);
            if (ivDestroymsg == null) {
                break missingId;
            }

            id = R.id.ivEnter;
            ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
            if (ivEnter == null) {
                break missingId;
            }

            id = R.id.ivGradeArrow;
            AppCompatImageView ivGradeArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivGradeArrow == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.ivSendMsg;
            ImageView ivSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivSendMsg == null) {
                break missingId;
            }

            // Only the included layout's root view is found and null-checked here. The views
            // inside it are resolved by the nested binding on the next line, after this check
            // passes.
            id = R.id.layoutGroupMask;
            View layoutGroupMask = ViewBindings.findChildViewById(rootView, id);
            if (layoutGroupMask == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always gets a real view. If the
            // nested bind throws, this bind stops with it.
            IncludeGroupGradeMaskBinding binding_layoutGroupMask = IncludeGroupGradeMaskBinding.bind(layoutGroupMask);

            id = R.id.layout_top;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.llContactUserSetting;
            LinearLayout llContactUserSetting = ViewBindings.findChildViewById(rootView, id);
            if (llContactUserSetting == null) {
                break missingId;
            }

            id = R.id.llEnterpriseContactContainer;
            LinearLayout llEnterpriseContactContainer = ViewBindings.findChildViewById(rootView, id);
            if (llEnterpriseContactContainer == null) {
                break missingId;
            }

            id = R.id.llGroupGrade;
            LinearLayoutCompat llGroupGrade = ViewBindings.findChildViewById(rootView, id);
            if (llGroupGrade == null) {
                break missingId;
            }

            id = R.id.ll_message_no_disturb;
            ConstraintLayout llMessageNoDisturb = ViewBindings.findChildViewById(rootView, id);
            if (llMessageNoDisturb == null) {
                break missingId;
            }

            id = R.id.r1_t1;
            TextView r1T1 = ViewBindings.findChildViewById(rootView, id);
            if (r1T1 == null) {
                break missingId;
            }

            id = R.id.rl_clearhistory;
            RelativeLayout rlClearhistory = ViewBindings.findChildViewById(rootView, id);
            if (rlClearhistory == null) {
                break missingId;
            }

            id = R.id.rl_destroymsg;
            RelativeLayout rlDestroymsg = ViewBindings.findChildViewById(rootView, id);
            if (rlDestroymsg == null) {
                break missingId;
            }

            id = R.id.rl_secretmsg;
            RelativeLayout rlSecretmsg = ViewBindings.findChildViewById(rootView, id);
            if (rlSecretmsg == null) {
                break missingId;
            }

            id = R.id.search_history;
            RelativeLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
            if (searchHistory == null) {
                break missingId;
            }

            id = R.id.switch_no_disturb_enable;
            Switch switchNoDisturbEnable = ViewBindings.findChildViewById(rootView, id);
            if (switchNoDisturbEnable == null) {
                break missingId;
            }

            id = R.id.switcher;
            Switch switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            id = R.id.tv_black_status;
            TextView tvBlackStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBlackStatus == null) {
                break missingId;
            }

            id = R.id.tvBtnAudioCall;
            TextView tvBtnAudioCall = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnAudioCall == null) {
                break missingId;
            }

            id = R.id.tvBtnSendEmail;
            TextView tvBtnSendEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnSendEmail == null) {
                break missingId;
            }

            id = R.id.tvBtnVideoCall;
            TextView tvBtnVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnVideoCall == null) {
                break missingId;
            }

            id = R.id.tv_destroymsg;
            TextView tvDestroymsg = ViewBindings.findChildViewById(rootView, id);
            if (tvDestroymsg == null) {
                break missingId;
            }

            id = R.id.tvGroupGrade;
            AppCompatTextView tvGroupGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupGrade == null) {
                break missingId;
            }

            id = R.id.tvQrCodeTitle;
            TextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQrCodeTitle == null) {
                break missingId;
            }

            id = R.id.tvSendMsg;
            TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvSendMsg == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUserRemarkTags;
            TextView tvUserRemarkTags = ViewBindings.findChildViewById(rootView, id);
            if (tvUserRemarkTags == null) {
                break missingId;
            }

            id = R.id.tvUserTagTitle;
            TextView tvUserTagTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUserTagTitle == null) {
                break missingId;
            }

            id = R.id.vPersonalCard;
            PersonalCardNewItem vPersonalCard = ViewBindings.findChildViewById(rootView, id);
            if (vPersonalCard == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The arguments are matched to the
            // constructor by position, and many share a type, so swapping two TextView arguments
            // would still compile but wire the wrong widgets to the fields.
            return new ActivityEnterpriseContactDetailNewBinding((FrameLayout) rootView, chattingSetting,
                    clBottomButtonContainer, clMainContainer, clQrCode, clUserTag, destroymsgSwitcher,
                    flEnterpriseContactContainer, hint, idClUserNotice, idGroupNoticeEmpty, idGroupShowNotice,
                    idIvNoticeEmpty, idIvNoticeImage1, idIvNoticeImage2, idIvNoticeImage3, idIvNoticeImage4,
                    idTvNoticeEmpty, idTvNoticeTitle, ivArrow, ivBack, ivBlackStatus, ivBtnAudioCall, ivBtnSendEmail,
                    ivBtnVideoCall, ivDestroymsg, ivEnter, ivGradeArrow, ivLoading, ivMore, ivQrCode, ivSendMsg,
                    binding_layoutGroupMask, layoutTop, llContactUserSetting, llEnterpriseContactContainer,
                    llGroupGrade, llMessageNoDisturb, r1T1, rlClearhistory, rlDestroymsg, rlSecretmsg, searchHistory,
                    switchNoDisturbEnable, switcher, tvBlackStatus, tvBtnAudioCall, tvBtnSendEmail, tvBtnVideoCall,
                    tvDestroymsg, tvGroupGrade, tvQrCodeTitle, tvSendMsg, tvTitle, tvUserRemarkTags, tvUserTagTitle,
                    vPersonalCard);
        }
        // id still holds the constant of the lookup that failed, because each step set id before
        // searching. getResourceName turns that number into the full package:type/entry name, for
        // example a name ending in id/hint when the hint view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, so the failing view is named in
        // the stack trace without having to map the number back to an id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
