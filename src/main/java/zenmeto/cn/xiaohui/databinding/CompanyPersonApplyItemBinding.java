/*
 * Gives typed access to the views of the company_person_apply_item layout: a ConstraintLayout root
 * with an ImageView, a LinearLayout and five TextViews, including agree, reject and state_tv.
 * inflate builds the tree and delegates to bind, which looks up seven children in declaration
 * order and builds the binding only if all are found. Fields are final and set once in the private
 * constructor, so a binding stays tied to the one view tree it was created from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 企业-人员申请item
 */
public final class CompanyPersonApplyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView agree;

    @NonNull
    public final LinearLayout applyLl;

    /**
     * Declared and looked up as an ImageView, so the layout must use an image view under the
     * headTv id.
     */
    @NonNull
    public final ImageView headTv;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    @NonNull
    public final TextView reject;

    @NonNull
    public final TextView stateTv;

    private CompanyPersonApplyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
            @NonNull LinearLayout applyLl, @NonNull ImageView headTv, @NonNull TextView name, @NonNull TextView phone,
            @NonNull TextView reject, @NonNull TextView stateTv) {
        this.rootView = rootView;
        this.agree = agree;
        this.applyLl = applyLl;
        this.headTv = headTv;
        this.name = name;
        this.phone = phone;
        this.reject = reject;
        this.stateTv = stateTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompanyPersonApplyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a tree with no parent; the caller must add getRoot to a container before it can
        // be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompanyPersonApplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing false lets the root take layout params from parent without
        // being added twice. Attaching happens only through addView below.
        View root = inflater.inflate(R.layout.company_person_apply_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompanyPersonApplyItemBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its id.
        int id;
        // With all seven ids present, control reaches the return. A missing phone view, for
        // example, sets id to R.id.phone and jumps past the constructor to the exception.
        missingId: {
            TextView agree = ViewBindings.findChildViewById(rootView, R.id.agree);
            if (agree == null) {
                id = R.id.agree;
                break missingId;
            }
            LinearLayout applyLl = ViewBindings.findChildViewById(rootView, R.id.apply_ll);
            if (applyLl == null) {
                id = R.id.apply_ll;
                break missingId;
            }
            ImageView headTv = ViewBindings.findChildViewById(rootView, R.id.headTv);
            if (headTv == null) {
                id = R.id.headTv;
                break missingId;
            }
            TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
            if (name == null) {
                id = R.id.name;
                break missingId;
            }
            TextView phone = ViewBindings.findChildViewById(rootView, R.id.phone);
            if (phone == null) {
                id = R.id.phone;
                break missingId;
            }
            TextView reject = ViewBindings.findChildViewById(rootView, R.id.reject);
            if (reject == null) {
                id = R.id.reject;
                break missingId;
            }
            TextView stateTv = ViewBindings.findChildViewById(rootView, R.id.state_tv);
            if (stateTv == null) {
                id = R.id.state_tv;
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException for a tree whose top view is
            // another type.
            return new CompanyPersonApplyItemBinding((ConstraintLayout) rootView, agree, applyLl, headTv, name, phone,
                    reject, stateTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
