/*
 * Binds the activity_send_for_friend layout to its ConstraintLayout root and seven typed children:
 * two TextInputEditText inputs, two LinearLayouts, two AppCompatTextViews and a Button. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing tree to bind.
 * Both paths end in bind, which resolves every child by id before any object is built. A missing
 * child aborts binding with a NullPointerException carrying the resource name of that id, so code
 * holding a binding can use every field without null checks.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

/**
 * Holds no state beyond the references captured at bind time; if a view is later removed from the
 * tree, its field still points at the removed view.
 */
public final class ActivitySendForFriendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etIntroduction;

    @NonNull
    public final TextInputEditText etRemark;

    @NonNull
    public final LinearLayout llIntroduction;

    @NonNull
    public final LinearLayout llRemark;

    @NonNull
    public final AppCompatTextView offerYourRemarkTip;

    @NonNull
    public final Button sendApplyBtn;

    @NonNull
    public final AppCompatTextView tvIntroductionTip;

    /**
     * Private so that bind is the only way to construct an instance, which keeps the non-null
     * guarantee on every field.
     */
    private ActivitySendForFriendBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextInputEditText etIntroduction,
                                         @NonNull TextInputEditText etRemark,
                                         @NonNull LinearLayout llIntroduction,
                                         @NonNull LinearLayout llRemark,
                                         @NonNull AppCompatTextView offerYourRemarkTip,
                                         @NonNull Button sendApplyBtn,
                                         @NonNull AppCompatTextView tvIntroductionTip) {
        this.rootView = rootView;
        this.etIntroduction = etIntroduction;
        this.etRemark = etRemark;
        this.llIntroduction = llIntroduction;
        this.llRemark = llRemark;
        this.offerYourRemarkTip = offerYourRemarkTip;
        this.sendApplyBtn = sendApplyBtn;
        this.tvIntroductionTip = tvIntroductionTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent; the result is unattached, and its root gets no
     * layout params from a parent.
     */
    @NonNull
    public static ActivitySendForFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySendForFriendBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root and not the parent;
        // attaching, when requested, happens separately through addView, which throws if parent is
        // null.
        View root = inflater.inflate(R.layout.activity_send_for_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolution order is etIntroduction, etRemark, llIntroduction, llRemark,
     * offer_your_remark_tip, sendApplyBtn, tvIntroductionTip. The first null in that order decides
     * the id in the error, and later views are not looked up at all.
     */
    @NonNull
    public static ActivitySendForFriendBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.etIntroduction;
            TextInputEditText etIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (etIntroduction == null) {
                break missingId;
            }

            id = R.id.etRemark;
            TextInputEditText etRemark = ViewBindings.findChildViewById(rootView, id);
            if (etRemark == null) {
                break missingId;
            }

            id = R.id.llIntroduction;
            LinearLayout llIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (llIntroduction == null) {
                break missingId;
            }

            id = R.id.llRemark;
            LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
            if (llRemark == null) {
                break missingId;
            }

            id = R.id.offer_your_remark_tip;
            AppCompatTextView offerYourRemarkTip = ViewBindings.findChildViewById(rootView, id);
            if (offerYourRemarkTip == null) {
                break missingId;
            }

            id = R.id.sendApplyBtn;
            Button sendApplyBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendApplyBtn == null) {
                break missingId;
            }

            id = R.id.tvIntroductionTip;
            AppCompatTextView tvIntroductionTip = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroductionTip == null) {
                break missingId;
            }

            // Only reached with all seven views found; the cast demands a ConstraintLayout root.
            return new ActivitySendForFriendBinding((ConstraintLayout) rootView, etIntroduction, etRemark,
                    llIntroduction, llRemark, offerYourRemarkTip, sendApplyBtn, tvIntroductionTip);
        }
        // getResourceName yields the full resource name of id, so the message names the missing
        // element instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
