/*
 * Binds the views of the activity_select_origin_contact_people_single layout to typed fields, so
 * callers reach eleven child views and the ConstraintLayout root without their own lookups. Either
 * inflate overload builds the view tree and hands it to bind, or a caller passes an already
 * inflated tree to bind directly. bind looks up each required child by id in a fixed order. The
 * first child it cannot find stops the lookup and raises an exception naming that id, so a binding
 * object exists only when every field is non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances come only from bind, because the constructor is private; each one holds references
 * into a single inflated view tree, set once and never reassigned.
 */
public final class ActivitySelectOriginContactPeopleSingleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivSwitchContact;

    @NonNull
    public final ImageView ivrightrow;

    @NonNull
    public final LinearLayout liFragment;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final RelativeLayout rlSelectChatGroup;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final View vBackground;

    /**
     * Only stores the references; bind does all the null checks before this runs, which is why
     * each parameter can be declared non-null.
     */
    private ActivitySelectOriginContactPeopleSingleBinding(@NonNull ConstraintLayout rootView,
                                                           @NonNull EditText etSearch, @NonNull ImageView ivClear,
                                                           @NonNull ImageView ivSearch,
                                                           @NonNull ImageView ivSwitchContact,
                                                           @NonNull ImageView ivrightrow,
                                                           @NonNull LinearLayout liFragment,
                                                           @NonNull RelativeLayout rl1,
                                                           @NonNull RelativeLayout rlSearch,
                                                           @NonNull RelativeLayout rlSelectChatGroup,
                                                           @NonNull TextView tv2, @NonNull View vBackground) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.ivSwitchContact = ivSwitchContact;
        this.ivrightrow = ivrightrow;
        this.liFragment = liFragment;
        this.rl1 = rl1;
        this.rlSearch = rlSearch;
        this.rlSelectChatGroup = rlSelectChatGroup;
        this.tv2 = tv2;
        this.vBackground = vBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree by delegating with a null parent and attachToParent false, so the
     * caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ActivitySelectOriginContactPeopleSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectOriginContactPeopleSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent,
                                                                         boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToRoot stays false so the returned view is the layout root, not the parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.activity_select_origin_contact_people_single, parent, false);
        // When attachToParent is true the parent must be non-null despite its nullable annotation,
        // otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root itself must be a ConstraintLayout, or the cast at the end fails with
     * ClassCastException after all lookups have succeeded.
     */
    @NonNull
    public static ActivitySelectOriginContactPeopleSingleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The checks run in field order, so when several views are missing the exception names
            // the earliest one; for example, if both iv_clear and tv2 are absent the message
            // reports iv_clear.
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.iv_switch_contact;
            ImageView ivSwitchContact = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchContact == null) {
                break missingId;
            }

            id = R.id.ivrightrow;
            ImageView ivrightrow = ViewBindings.findChildViewById(rootView, id);
            if (ivrightrow == null) {
                break missingId;
            }

            id = R.id.li_fragment;
            LinearLayout liFragment = ViewBindings.findChildViewById(rootView, id);
            if (liFragment == null) {
                break missingId;
            }

            id = R.id.rl1;
            RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.rl_search;
            RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.rl_selectChatGroup;
            RelativeLayout rlSelectChatGroup = ViewBindings.findChildViewById(rootView, id);
            if (rlSelectChatGroup == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.vBackground;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views.
            return new ActivitySelectOriginContactPeopleSingleBinding((ConstraintLayout) rootView, etSearch,
                    ivClear, ivSearch, ivSwitchContact, ivrightrow, liFragment, rl1, rlSearch, rlSelectChatGroup, tv2,
                    vBackground);
        }
        // id still holds the value assigned just before the failing lookup, and getResourceName
        // turns it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
